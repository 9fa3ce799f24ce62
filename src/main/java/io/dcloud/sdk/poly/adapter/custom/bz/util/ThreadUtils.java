package io.dcloud.sdk.poly.adapter.custom.bz.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** posts the task to the UI thread */
    public static void runOnUIThreadByThreadPool(final Runnable runnable) {
        MAIN.post(runnable);
    }
}
