package com.bririvan.sdk.cache;

import android.os.Handler;
import android.os.Looper;

/**
 * 开屏倒计时(主线程, 每秒回调一次), 可暂停和继续
 */
public abstract class SplashCountdown {

    public static final long TICK = 1000;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public long remaining;
    public boolean running;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (remaining <= 0) {
                running = false;
                onFinish();
                return;
            }
            onTick(remaining);
            remaining -= TICK;
            handler.postDelayed(this, TICK);
        }
    };

    public SplashCountdown(long millisInFuture) {
        this.remaining = millisInFuture;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public void start() {
        resume();
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (!running) {
            running = true;
            handler.post(tick);
        }
    }

    public void cancel() {
        pause();
    }
}
