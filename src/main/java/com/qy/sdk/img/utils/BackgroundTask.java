package com.qy.sdk.img.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Work on a pool thread whose result comes back on the main thread (onPostExecute, then
 * showResult).
 */
public abstract class BackgroundTask<P, Pr, R> {
    public static final Executor DEFAULT_EXECUTOR = Executors.newFixedThreadPool(4);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public abstract R doInBackground(P... params);

    public void onPostExecute(R result) {
        showResult(result);
    }

    public void showResult(R result) {
    }

    public boolean cancel(boolean mayInterrupt) {
        cancelled = true;
        return true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @SafeVarargs
    public final BackgroundTask<P, Pr, R> executeOnExecutor(Executor executor, final P... params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                R result = null;
                try {
                    result = doInBackground(params);
                } catch (Throwable ignored) {
                }
                final R r = result;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(r);
                    }
                });
            }
        });
        return this;
    }
}
