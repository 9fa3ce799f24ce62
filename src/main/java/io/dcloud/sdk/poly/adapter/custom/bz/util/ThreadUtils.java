package io.dcloud.sdk.poly.adapter.custom.bz.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final ExecutorService pool = Executors.newSingleThreadExecutor();

    /** runs the task on the UI thread, handed there from a pool thread */
    public static void runOnUIThreadByThreadPool(final Runnable runnable) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        });
    }
}
