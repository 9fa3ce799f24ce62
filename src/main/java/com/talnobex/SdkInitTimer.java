/*
 * Measures SDK start-up stages in milliseconds and reports them together as one trace event.
 * startTimer stores a TimerEntry stamped with the current time under a stage name, and endTimer
 * overwrites that entry's end with the elapsed time. finishInit ends the sdkInit stage and
 * schedules saveTrace, which sends each stage's duration along with extra fields. Every step
 * returns early when the helper's enabled check is false. All stages share one map held by a
 * single instance.
 */
package com.talnobex;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SdkInitTimer {
    public Map<String, TimerEntry> timers;

    public interface Stage {
        String SDK_INIT = "sdkInit";
        String LOAD_D = "loadD";
        String REMOTE_INIT = "remoteInit";
    }

    public static SdkInitTimer getInstance() {
        return SingletonHolder.getInstance();
    }

    public void startInit() {
        if (!isEnabled()) {
            return;
        }
        startTimer(Stage.SDK_INIT);
    }

    /**
     * Without a context, nothing is ended and nothing is reported.
     */
    public void finishInit(Context context) {
        if (!isEnabled() || context == null) {
            return;
        }
        endTimer(Stage.SDK_INIT);
        scheduleTrace(context);
    }

    public void startTimer(String stage) {
        if (!isEnabled()) {
            return;
        }
        // Starting a stage again replaces its entry, so its measurement restarts from now.
        getTimers().put(stage, new TimerEntry());
    }

    public void endTimer(String stage) {
        if (!isEnabled()) {
            return;
        }
        // Checks the field directly, so calling endTimer before any startTimer does not create the
        // map.
        if (timers == null || timers.isEmpty()) {
            return;
        }
        TimerEntry entry = getTimers().get(stage);
        if (entry == null) {
            return;
        }
        // endTime holds a duration rather than a timestamp. A stage started at 1000 and ended at
        // 1250 stores 250.
        entry.setEnd(System.currentTimeMillis() - entry.getStart());
    }

    private boolean isEnabled() {
        return com.hailiang.advlib.common.d.c();
    }

    private void scheduleTrace(final Context context) {
        if (!isEnabled()) {
            return;
        }
        final SdkInitTimer target = this;
        // Hands the trace to the helper as a Runnable; any Throwable it raises is printed instead
        // of propagated.
        com.hailiang.advlib.common.d.a(new Runnable() {
            @Override
            public void run() {
                try {
                    trace(target, context);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    public static void trace(SdkInitTimer timer, Context context) {
        timer.saveTrace(context);
    }

    private void saveTrace(Context context) {
        Map<String, String> extras = new HashMap<>();
        for (Map.Entry<String, TimerEntry> entry : getTimers().entrySet()) {
            // Each stage becomes a key prefixed with "opt_ct_". For example, sdkInit with 250
            // becomes opt_ct_sdkInit=250, and a stage that was never ended reports 0.
            extras.put("opt_ct_" + entry.getKey(), String.valueOf(entry.getValue().getEnd()));
        }
        addExtras(extras);
        com.hailiang.advlib.common.d.b(context, "SDK_INIT_TRACE", extras);
    }

    private Map<String, TimerEntry> getTimers() {
        if (timers == null) {
            timers = new HashMap<>();
        }
        return timers;
    }

    private void addExtras(Map<String, String> extras) {
        try {
            Map<String, String> otherExtras = TraceExtras.getExtras();
            if (otherExtras != null) {
                // These extras are merged after the stage values, so keys with the same name
                // overwrite them. Any error while fetching them is ignored so the trace is still
                // sent.
                extras.putAll(otherExtras);
            }
        } catch (Throwable ignore) {
            // NOP
        }
    }

    /**
     * Holds the single instance, created when this holder class is first used.
     */
    public static final class SingletonHolder {
        public static final SdkInitTimer INSTANCE = new SdkInitTimer();

        public static SdkInitTimer getInstance() {
            return INSTANCE;
        }
    }

    public static class TimerEntry {
        public long startTime;
        public long endTime;

        public TimerEntry() {
            super();
            startTime = System.currentTimeMillis();
        }

        private long getStart() {
            return startTime;
        }

        private long setEnd(long endTime) {
            this.endTime = endTime;
            return this.endTime;
        }

        private long getEnd() {
            return endTime;
        }
    }

}
