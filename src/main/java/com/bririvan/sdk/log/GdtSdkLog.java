/*
 * Prints channel log lines only when the requester's debug flag is on, tagging each with
 * DM_SDK_CHANNEL and a channel prefix. The short debug, info and error methods delegate to the
 * matching log methods.
 */
package com.bririvan.sdk.log;

import android.util.Log;

import com.bririvan.sdk.sync.SdkHelper;

/**
 * 广点通SDK日志
 */
public class GdtSdkLog {

    public static void logDebug(String log) {
        //只有开启了SDK调试日志，才会输出第三方SDK的内部日志
        if (SdkHelper.getRequester().isDebug()) {
            Log.d("DM_SDK_CHANNEL", "GDT渠道->" + log);
        }
    }

    public static void logInfo(String log) {
        //只有开启了SDK调试日志，才会输出第三方SDK的内部日志
        if (SdkHelper.getRequester().isDebug()) {
            Log.i("DM_SDK_CHANNEL", "GDT渠道->" + log);
        }
    }

    // the GDT loaders (part 3) call these names
    public static void debug(String log) {
        logDebug(log);
    }

    public static void info(String log) {
        logInfo(log);
    }

    public static void error(String log) {
        logError(log);
    }

    public static void logError(String log) {
        //只有开启了SDK调试日志，才会输出第三方SDK的内部日志
        if (SdkHelper.getRequester().isDebug()) {
            Log.e("DM_SDK_CHANNEL", "GDT渠道->" + log);
        }
    }

}
