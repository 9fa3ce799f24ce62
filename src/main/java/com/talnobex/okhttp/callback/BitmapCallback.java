package com.talnobex.okhttp.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public abstract class BitmapCallback extends AbsCallback<Bitmap> {

    @Override
    public Bitmap convertResponse(okhttp3.ResponseBody body) {
        return BitmapFactory.decodeStream(body.byteStream());
    }
}
