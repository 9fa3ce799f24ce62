package com.bririvan.sdk.cache;

import android.view.View;

/**
 * 防重复点击: 500毫秒内的连续点击只响应第一次
 */
public abstract class ClickListener implements View.OnClickListener {

    public static final long INTERVAL = 500;

    public long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= INTERVAL) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
