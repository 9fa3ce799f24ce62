/*
 * Shared threading helper, created eagerly as a singleton: a Handler on the main looper, a fixed
 * pool of 16 named workers, and a scheduler with 2 named threads. Callers take the executors from
 * the getters and send UI work through runOnUiThread.
 */
package com.seldenix.ssp.ad.core.internal;

import android.os.Handler;
import android.os.Looper;

import com.seldenix.ssp.ad.util.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class SDKThreadDispatcher {
    private static SDKThreadDispatcher instance = new SDKThreadDispatcher();
    private final ExecutorService pool;
    private final Handler handler;
    private final ScheduledExecutorService scheduler;

    private SDKThreadDispatcher() {
        handler = new Handler(Looper.getMainLooper());
        pool = Executors.newFixedThreadPool(16, new NamedThreadFactory("yt-pool-thread"));
        scheduler = Executors.newScheduledThreadPool(2, new NamedThreadFactory("yt-scheduler-thread"));
    }

    public static SDKThreadDispatcher getInstance() {
        return instance;
    }

    public void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once and in order; from any other thread it is
        // posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public ExecutorService getPool() {
        return pool;
    }

    public ScheduledExecutorService getScheduler() {
        return scheduler;
    }
}
