package com.seldenix.ssp.ad.thread;

import com.seldenix.ssp.ad.core.internal.SDKThreadDispatcher;

import java.util.concurrent.ExecutorService;

public class ThreadPool {
    // the SDK's one worker pool
    public static final ExecutorService executor = SDKThreadDispatcher.getInstance().getPool();
}
