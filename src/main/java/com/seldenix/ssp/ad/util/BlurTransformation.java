/*
 * A Glide bitmap transformation that blurs the source with RenderScript's intrinsic blur at a
 * fixed radius. The context is read from a weak reference. If any step of the blur path throws, a
 * fully transparent bitmap of the source size is returned instead. Both results take the source's
 * dimensions and ARGB_8888 config, not the requested outWidth and outHeight.
 */
package com.seldenix.ssp.ad.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
    public final WeakReference context;
    /**
     * Passed to ScriptIntrinsicBlur.setRadius, which accepts values above 0 up to 25; a value
     * outside that range throws and lands in the transparent fallback.
     */
    public final int radius;

    public BlurTransformation(WeakReference context, int radius) {
        this.context = context;
        this.radius = radius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Context c = (Context) context.get();
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            RenderScript rs = RenderScript.create(c);
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // Element.U8_4 matches the four 8-bit channels of an ARGB_8888 bitmap.
            Allocation input = Allocation.createFromBitmap(rs, toTransform);
            Allocation output = Allocation.createFromBitmap(rs, bitmap);
            blur.setRadius(radius);
            blur.setInput(input);
            blur.forEach(output);
            // Copies the blurred pixels back into the new bitmap before the RenderScript objects
            // are destroyed.
            output.copyTo(bitmap);
            rs.destroy();
            input.destroy();
            output.destroy();
            blur.destroy();
        } catch (Exception e) {
            bitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            // Alpha 0 makes the fallback fully transparent.
            bitmap.eraseColor(Color.argb(0, 0, 0, 0));
        }
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
