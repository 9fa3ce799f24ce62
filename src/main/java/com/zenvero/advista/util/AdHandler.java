package com.zenvero.advista.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler：所属 Activity 已结束或销毁后不再执行消息
 */
public class AdHandler extends Handler {
    public final WeakReference<Activity> activityRef;

    public AdHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void dispatchMessage(Message msg) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        super.dispatchMessage(msg);
    }
}
