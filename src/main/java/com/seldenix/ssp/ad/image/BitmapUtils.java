package com.seldenix.ssp.ad.image;

import android.graphics.Bitmap;

public class BitmapUtils {
    // a cheap blur: scale down by the radius and back up
    public static Bitmap blur(Bitmap source, float radius) {
        if (source == null || radius <= 1) {
            return source;
        }
        int w = Math.max(1, (int) (source.getWidth() / radius));
        int h = Math.max(1, (int) (source.getHeight() / radius));
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
