package com.dalrilor.ad.lance.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The loaders' shared background executor. */
public class ExecutorHolder {
    private static final ExecutorHolder INSTANCE = new ExecutorHolder();
    private final Executor executor = Executors.newCachedThreadPool();

    public static ExecutorHolder getInstance() {
        return INSTANCE;
    }

    public Executor getExecutor() {
        return executor;
    }
}
