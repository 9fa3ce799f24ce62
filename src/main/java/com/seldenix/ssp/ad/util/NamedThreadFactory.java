/*
 * Creates threads named with a prefix and a running number, and gives each one shared handler for
 * uncaught exceptions. The handler turns the throwable into a stack-trace string and sends it,
 * with the thread's description, as report code "003".
 */
package com.seldenix.ssp.ad.util;

import com.seldenix.ssp.ad.core.internal.SDKCrashHandler;
import com.seldenix.ssp.ad.report.SAAllianceAdConsoleMessageManager;

import java.io.IOException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    public static final Thread.UncaughtExceptionHandler uncaughtHandler = new NamedThreadFactory.UncaughtLogger();
    public final ThreadGroup group;
    /**
     * Starts at 0, so threads are named prefix-0, prefix-1 and so on. getAndIncrement keeps the
     * numbers distinct across concurrent calls.
     */
    public final AtomicInteger threadNumber = new AtomicInteger(0);
    public final String namePrefix;

    public NamedThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
        // The group comes from the thread that constructs the factory, not from the threads that
        // later request new threads.
        group = Thread.currentThread().getThreadGroup();
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(group, runnable, namePrefix + '-'
                + threadNumber.getAndIncrement());
        // Sets the handler on this thread only and returns it unstarted.
        thread.setUncaughtExceptionHandler(uncaughtHandler);
        return thread;
    }

    public static class UncaughtLogger implements Thread.UncaughtExceptionHandler {

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {

            String stackTraceFromIF = null;
            try {
                stackTraceFromIF = SDKCrashHandler.ex2str(throwable);
            } catch (IOException e) {
                // If conversion fails, the trace part of the message becomes the text "null", so a
                // report is still sent.
                stackTraceFromIF = "null";
            }

            // Thread.toString gives name, priority and group, for example Thread[prefix-0,5,main].
            String message = "thread: " + thread + ", " + stackTraceFromIF;

            SAAllianceAdConsoleMessageManager sAAllianceAdConsoleMessageManager = new SAAllianceAdConsoleMessageManager();
            sAAllianceAdConsoleMessageManager.report(0, 0, "003", message, null);
        }
    }
}
