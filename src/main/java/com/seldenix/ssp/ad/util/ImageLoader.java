/*
 * Loads an image URL into an ImageView with Glide, first showing a thumbnail at the given size
 * multiplier. The request is tied to the activity in the weak reference or, when that is missing,
 * to ActivityHolder's current activity. Nothing loads before API 17, for a destroyed activity, or
 * when neither activity exists. Any exception is swallowed, including a ClassCastException when
 * the reference holds something other than an Activity.
 */
package com.seldenix.ssp.ad.util;

import android.app.Activity;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;

public class ImageLoader {

    public static void loadImage(WeakReference context, ImageView imageView, String url, float thumbnailSize) {
        try {
            if (context == null || context.get() == null) {
                Activity currentActivity = ActivityHolder.getCurrentActivity();
                if (currentActivity != null) {
                    // isDestroyed exists only from API 17, so the version check must come first to
                    // short-circuit the call.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || currentActivity.isDestroyed())
                        return;

                    Glide.with(currentActivity).load(url).thumbnail(thumbnailSize).into(imageView);
                }
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || ((Activity) context.get()).isDestroyed())
                    return;

                Glide.with((Activity) context.get()).load(url).thumbnail(thumbnailSize).into(imageView);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
