package com.zenvero.advista.tasksmanager;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK 的后台线程池（守护线程）
 */
public class BackgroundThreadExecutor implements Executor {
    public final ExecutorService service = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "advista-bg");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable runnable) {
        service.execute(runnable);
    }
}
