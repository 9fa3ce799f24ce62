/*
 * Measures how long each activity stays in the foreground and sends one report per pause carrying
 * the measured span. A resume stores the current elapsed time in the shared ForegroundTimer map,
 * keyed by the activity's hash code. The matching pause subtracts that time, adds the span to the
 * timer's running total, removes the entry, then builds and sends a console message. The tracker
 * only receives these calls once it is registered as application lifecycle callbacks.
 */
package com.seldenix.ssp.ad.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.seldenix.ssp.ad.common.ExceptionFormatter;
import com.seldenix.ssp.ad.common.LogUtil;
import com.seldenix.ssp.ad.report.SAAllianceAdConsoleMessageManager;

import org.json.JSONObject;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared state: totalTime, markTime and resumeTimes on this object are read and written
     * directly from the lifecycle callbacks.
     */
    public final ForegroundTimer timer;
    public final ForegroundTimer.TimerListener listener;

    public ActivityLifecycleTracker(ForegroundTimer timer, ForegroundTimer.TimerListener listener) {
        this.timer = timer;
        this.listener = listener;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The hash code is the map key, so the same activity instance finds the entry its resume
        // stored.
        int identifier = activity.hashCode();

        // Without a recorded resume time, measure from the last mark instead
        long timerValue;
        Long resumedAt = timer.resumeTimes.get(identifier);
        // Example: markTime 1000 ms, now 4000 ms, no entry: a span of 3000 is added and markTime
        // moves to 4000, so the next unmatched pause does not count the same 3000 again.
        if (resumedAt == null) {
            timerValue = (timer.elapsedTime() - timer.markTime);
            timer.totalTime += timerValue;
            timer.markTime = timer.elapsedTime();
        } else {
            timerValue = (timer.elapsedTime() - resumedAt);
            timer.totalTime += timerValue;
            // Removing the entry keeps the map from growing, and makes a second pause without a
            // resume take the mark path.
            timer.resumeTimes.remove(identifier);
        }

        // report the measured time
        SAAllianceAdConsoleMessageManager sAAllianceAdConsoleMessageManager = new SAAllianceAdConsoleMessageManager();
        // The span in milliseconds goes in as a string, next to the current wall-clock time.
        sAAllianceAdConsoleMessageManager.prepare(0, 0, String.valueOf(System.currentTimeMillis()), timerValue + "",
                null);
        try {
            if (sAAllianceAdConsoleMessageManager.extra == null) {
                sAAllianceAdConsoleMessageManager.extra = new JSONObject();
            }

            // Stage 9 tags this message; extra is created first if it is still null, so the put
            // cannot hit a null object.
            sAAllianceAdConsoleMessageManager.extra.put("stage", 9);
            JSONObject jSONObject = new JSONObject();
            sAAllianceAdConsoleMessageManager.fillParams(jSONObject, null);
            sAAllianceAdConsoleMessageManager.params.put("", jSONObject.toString());
        } catch (Exception e) {
            // A failure while building the payload is reported with code "004" and does not stop
            // the send below, which has its own try.
            new SAAllianceAdConsoleMessageManager().report(0, 0, "004", ExceptionFormatter.format(e, LogUtil.builder("SAAllianceAdConsoleMessageManager 015: ")), e);
        }
        try {
            sAAllianceAdConsoleMessageManager.send();
        } catch (Exception e) {
            new SAAllianceAdConsoleMessageManager().report(0, 0, "004", ExceptionFormatter.format(e, LogUtil.builder("SAAllianceAdConsoleMessageManager 016: ")), e);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        int identifier = activity.hashCode();
        timer.resumeTimes.put(identifier, timer.elapsedTime());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
