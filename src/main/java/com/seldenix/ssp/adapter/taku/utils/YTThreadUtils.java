package com.seldenix.ssp.adapter.taku.utils;

import android.os.Handler;
import android.os.Looper;

import com.seldenix.ssp.ad.core.internal.SDKThreadDispatcher;

// the adapters' background work and main-thread hops, on the YT SDK's own thread dispatcher
public class YTThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnThreadPool(Runnable runnable) {
        SDKThreadDispatcher.getInstance().getPool().execute(runnable);
    }

    // runs now when on the main thread, else posts it there
    public static void runOnUIThread(Runnable runnable) {
        SDKThreadDispatcher.getInstance().runOnUiThread(runnable);
    }

    // always posts to the main thread (runs after the caller returns)
    public static void runOnUIThreadByThreadPool(Runnable runnable) {
        MAIN.post(runnable);
    }
}
