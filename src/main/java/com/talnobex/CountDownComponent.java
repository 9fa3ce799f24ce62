package com.talnobex;

import android.widget.TextView;

/**
 * The splash ad's countdown: shows the seconds left in countDownView and ends in endListener.
 */
public final class CountDownComponent implements CountdownTimer.Callback {
    public final TextView countDownView;
    public final int initialCount;
    public int currentCount;
    public boolean timerStarted;
    public CountdownTimer timer;
    public OnCountdownEnd endListener;
    public OnCountdownTick tickListener;

    public CountDownComponent(TextView countDownView, int initialCount, OnCountdownEnd endListener, OnCountdownTick tickListener) {
        this.countDownView = countDownView;
        this.initialCount = initialCount;
        this.currentCount = initialCount;
        this.endListener = endListener;
        this.tickListener = tickListener;
        this.timer = new CountdownTimer(initialCount * 1000L, 1000L, this);
    }

    public void pause() {
        if (timer != null) {
            timer.pause();
        }
    }

    @Override
    public void onTick(long remainingMillis) {
        currentCount = (int) ((remainingMillis + 999) / 1000);
        if (countDownView != null) {
            countDownView.setText(String.valueOf(currentCount));
        }
        if (tickListener != null) {
            tickListener.onTick();
        }
    }

    @Override
    public void onFinish() {
        currentCount = 0;
        timerStarted = false;
        if (endListener != null) {
            endListener.onEnd();
        }
    }

    public interface OnCountdownEnd {
        void onEnd();
    }

    public interface OnCountdownTick {
        void onTick();
    }
}
