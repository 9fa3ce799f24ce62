/*
 * Runs tasks on one static thread pool that every instance shares; the pool is created when the
 * class loads.
 */
package com.talnobex;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PoolTaskExecutor implements TaskExecutor {
    public static final Executor executor;

    static {
        // Because the queue is unbounded, tasks wait in it once 10 threads are busy instead of
        // starting threads 11 and 12.
        executor = new ThreadPoolExecutor(10, 12, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    @Override
    public final void execute(Runnable command) {
        executor.execute(command);
    }
}
