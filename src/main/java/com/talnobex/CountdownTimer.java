package com.talnobex;

import android.os.Handler;
import android.os.Looper;

/**
 * Ticks every interval on the main thread until the time is up; can pause and resume.
 */
public final class CountdownTimer {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final long interval;
    public final Callback callback;
    public long remaining;
    public boolean started;
    public boolean running;
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining -= interval;
            if (remaining <= 0) {
                running = false;
                callback.onFinish();
            } else {
                callback.onTick(remaining);
                handler.postDelayed(this, interval);
            }
        }
    };

    public CountdownTimer(long total, long interval, Callback callback) {
        this.remaining = total;
        this.interval = interval;
        this.callback = callback;
    }

    public void start() {
        started = true;
        resume();
    }

    public void resume() {
        if (started && !running && remaining > 0) {
            running = true;
            handler.postDelayed(tick, interval);
        }
    }

    public void pause() {
        handler.removeCallbacks(tick);
        running = false;
    }

    public void cancel() {
        pause();
        remaining = 0;
    }

    public interface Callback {
        void onTick(long remainingMillis);

        void onFinish();
    }
}
