package com.qy.sdk.api;

import android.view.MotionEvent;

/** decides whether a touch on an ad counts */
public interface TouchHandler {
    boolean isContainerVisible();

    boolean shouldIntercept(MotionEvent event);

    boolean onTouchFallback(MotionEvent event);
}
