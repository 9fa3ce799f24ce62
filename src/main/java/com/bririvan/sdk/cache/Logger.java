package com.bririvan.sdk.cache;

import android.util.Log;

import com.bririvan.sdk.sync.SdkHelper;

/**
 * SDK日志, 只有开启了SDK调试日志才会输出
 */
public class Logger {

    public static final String TAG = "DM_SDK";

    public static void debug(String log) {
        if (SdkHelper.getRequester().isDebug()) {
            Log.d(TAG, log);
        }
    }

    public static void info(String log) {
        if (SdkHelper.getRequester().isDebug()) {
            Log.i(TAG, log);
        }
    }

    public static void warn(String log) {
        if (SdkHelper.getRequester().isDebug()) {
            Log.w(TAG, log);
        }
    }

    public static void error(String log) {
        if (SdkHelper.getRequester().isDebug()) {
            Log.e(TAG, log);
        }
    }
}
