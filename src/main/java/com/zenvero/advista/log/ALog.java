package com.zenvero.advista.log;

import android.util.Log;

import com.zenvero.advista.sdk.AdvistaSdk;

/**
 * SDK 日志；非调试模式只输出警告与错误
 */
public class ALog {

    public static void log(String tag, String msg) {
        if (AdvistaSdk.debug) {
            Log.i(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (AdvistaSdk.debug) {
            Log.d(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
