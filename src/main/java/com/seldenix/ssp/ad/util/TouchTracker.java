/*
 * A gesture listener that writes touch coordinates and the click time into an AdInfo as strings. A
 * press fills both the down and up fields with the same point and stamps the time. A later single
 * tap, long press or fling overwrites only the up fields. Every coordinate is truncated to an int
 * before conversion, and nothing is written when adInfo is null.
 */
package com.seldenix.ssp.ad.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.seldenix.ssp.ad.model.AdInfo;

public class TouchTracker extends GestureDetector.SimpleOnGestureListener {

    public AdInfo adInfo = null;

    public TouchTracker(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Records both raw screen coordinates and coordinates relative to the view for the event.
     */
    public final void recordTouch(MotionEvent e) {
        if (adInfo != null) {
            adInfo.upRawX = "" + (int) e.getRawX();
            adInfo.upRawY = "" + (int) e.getRawY();
            adInfo.upX = "" + (int) e.getX();
            adInfo.upY = "" + (int) e.getY();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (adInfo != null) {
            adInfo.downRawX = "" + (int) (e.getRawX());
            adInfo.downRawY = "" + (int) (e.getRawY());
            // The up fields start equal to the down point, so they hold a value even when no later
            // callback records a release.
            adInfo.upRawX = "" + (int) (e.getRawX());
            adInfo.upRawY = "" + (int) (e.getRawY());
            adInfo.downX = "" + (int) (e.getX());
            adInfo.downY = "" + (int) (e.getY());
            adInfo.upX = "" + (int) (e.getX());
            adInfo.upY = "" + (int) (e.getY());
            long currentTime = System.currentTimeMillis();
            adInfo.clickTime = String.valueOf(currentTime);
            // Example: 12345 ms gives clickTime "12345" and clickTimeSeconds "12".
            adInfo.clickTimeSeconds = String.valueOf((int) (currentTime / 1000));
        }
        // GestureDetector.onTouchEvent returns this value for the down event.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e2 is the last move event of the fling, so the up fields hold the point where the finger
        // left.
        recordTouch(e2);
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scrolling leaves all coordinates unchanged.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        recordTouch(e);
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        recordTouch(e);
        return false;
    }

}
