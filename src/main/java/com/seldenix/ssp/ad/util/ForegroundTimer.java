/*
 * Holds the state that ActivityLifecycleTracker updates: a running foreground total, a fallback
 * mark time and per-activity resume times. All values are milliseconds from the boot-relative
 * elapsed clock.
 */
package com.seldenix.ssp.ad.util;

import android.app.Application;
import android.os.Build;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class ForegroundTimer {

    public long totalTime = 0;
    /**
     * Set when the timer is constructed, so the first unmatched pause measures from creation.
     */
    public long markTime = elapsedTime();
    public final Map<Integer, Long> resumeTimes = new HashMap<>();
    public Application application;

    public static long elapsedTime() {
        long milliseconds = 0;
        // elapsedRealtimeNanos needs API 17. Below that the method returns 0, so every measured
        // span is 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            milliseconds = SystemClock.elapsedRealtimeNanos() / 1000000;
        }
        return milliseconds;
    }

    public interface TimerListener {
    }
}
