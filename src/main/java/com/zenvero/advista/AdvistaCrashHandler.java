package com.zenvero.advista;

import android.content.Context;

import com.zenvero.advista.log.LogManager;
import com.zenvero.advista.log.LogUtils;

/**
 * 未捕获异常处理：记录并上报异常，再交给原来的默认处理器
 */
public enum AdvistaCrashHandler implements Thread.UncaughtExceptionHandler {
    INSTANCE;

    public volatile Thread.UncaughtExceptionHandler defaultHandler;
    public volatile Context context;

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            LogUtils.recordException("AdvistaCrashHandler", throwable);
            LogManager.getInstance().flush();
        } catch (Throwable ignored) {
        }
        Thread.UncaughtExceptionHandler handler = defaultHandler;
        if (handler != null) {
            handler.uncaughtException(thread, throwable);
        }
    }

    public synchronized void uninstall() {
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }
        defaultHandler = null;
    }
}
