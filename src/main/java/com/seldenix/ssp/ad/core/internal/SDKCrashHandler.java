/*
 * Installs itself as the process default uncaught-exception handler and remembers the previous
 * handler so it can forward to it afterwards. A crash is recorded only when some stack frame of
 * the throwable or of any cause in its chain belongs to a class under com.seldenix.ssp.ad. In that
 * case the stack trace text is stored under Key in CacheManager's storage. Other crashes are only
 * logged and then passed on.
 */
package com.seldenix.ssp.ad.core.internal;

import com.seldenix.ssp.ad.cache.CacheManager;
import com.seldenix.ssp.ad.utils.SDKLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

public class SDKCrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String Key = "yt.ad.sdk.crash";
    private static final SDKCrashHandler instance = new SDKCrashHandler();

    private SDKCrashHandler() {
    }

    public static SDKCrashHandler getInstance() {return instance;}

    private Thread.UncaughtExceptionHandler chain;

    public void init() {
        // Makes init idempotent; without this guard chain would point to this handler and
        // uncaughtException would recurse forever.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            return;
        }
        chain = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        handleCrash(t, e);
        // Forwarding keeps the previous handler's behaviour, such as process termination, after
        // the crash is recorded.
        if (chain != null) {
            chain.uncaughtException(t, e);
        }
    }

    private void handleCrash(Thread t, Throwable e) {
        String result = null;
        try {
            if (!isSDKCrash(e)) {
                SDKLog.log("SDKCrashHandler", "非 SDK 闪退跳过");
                return;
            }
            // If ex2str throws, result stays null and null is still stored under Key.
            result = ex2str(e);
        } catch (IOException ex) {
        }
        // 堆栈转换失败时仍以 null 写入
        CacheManager.getInstance().storage.put(Key, result);
    }

    public static String ex2str(Throwable e) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        OutputStreamWriter osr = new OutputStreamWriter(os, StandardCharsets.UTF_8);
        // Auto-flush on println pushes each trace line through the writer into os, so toByteArray
        // already holds the full text before the streams are closed.
        PrintWriter writer = new PrintWriter(osr, true);
        e.printStackTrace(writer);
        String result = new String(os.toByteArray(), StandardCharsets.UTF_8);
        writer.close();
        osr.close();
        os.close();
        return result;
    }

    /**
     * Walks the throwable and then each cause; the first frame matching the package prefix ends
     * the search with true.
     */
    private boolean isSDKCrash(Throwable e) {
        while (e != null) {
            StackTraceElement[] stack = e.getStackTrace();
            if (stack != null) {
                for (StackTraceElement s : stack) {
                    SDKLog.log("SDKCrashHandler", s.getClassName());
                    if (s.getClassName().startsWith("com.seldenix.ssp.ad")) {
                        SDKLog.log("SDKCrashHandler", "包含");
                        return true;
                    }
                }
            }
            Throwable cause = e.getCause();
            // Stops when getCause returns the same throwable; a null cause ends the loop through
            // the while condition.
            if (cause != e) {
                e = cause;
            } else {
                break;
            }
        }
        return false;
    }
}
