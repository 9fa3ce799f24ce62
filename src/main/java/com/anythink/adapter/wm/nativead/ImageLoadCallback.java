/*
 * Receives the result of a bitmap download and, when the response is non-null, posts a
 * SetBitmapTask to the UI thread so the ImageView is changed only on the thread Android allows for
 * view updates; a null response is dropped.
 */
package com.anythink.adapter.wm.nativead;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.talnobex.common.utils.ThreadUtils;
import com.talnobex.okhttp.callback.BitmapCallback;
import com.talnobex.okhttp.model.Response;

class ImageLoadCallback extends BitmapCallback {
    final ImageView view;

    ImageLoadCallback(NativeAdAdapter nativeAdAdapter, ImageView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Response<Bitmap> bitmapResponse) {
        if (bitmapResponse != null) {
            ThreadUtils.runOnUIThread(new SetBitmapTask(this, bitmapResponse));
        }
    }
}
