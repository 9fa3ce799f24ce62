/*
 * Runs on the UI thread after a download succeeds, takes the stored response's body as a Bitmap
 * and sets it on the callback's ImageView, and does nothing when the view or the bitmap is null.
 */
package com.anythink.adapter.wm.nativead;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.talnobex.okhttp.model.Response;

class SetBitmapTask implements Runnable {
    final ImageLoadCallback imageLoadCallback;
    final Response response;

    SetBitmapTask(ImageLoadCallback imageLoadCallback, Response response) {
        this.imageLoadCallback = imageLoadCallback;
        this.response = response;
    }

    @Override
    public void run() {
        Bitmap bitmap = (Bitmap) response.body();
        if (imageLoadCallback.view != null && bitmap != null) {
            imageLoadCallback.view.setImageBitmap(bitmap);
        }
    }
}
