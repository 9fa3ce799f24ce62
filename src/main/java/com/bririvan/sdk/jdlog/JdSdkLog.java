package com.bririvan.sdk.jdlog;

import android.util.Log;

import com.bririvan.sdk.sync.SdkHelper;

/**
 * 京东SDK日志
 */
public class JdSdkLog {

    public static void logInfo(String log) {
        //只有开启了SDK调试日志，才会输出第三方SDK的内部日志
        if (SdkHelper.getRequester().isDebug()) {
            Log.i("DM_SDK_CHANNEL", "京东渠道->" + log);
        }
    }

    public static void logError(String log) {
        if (SdkHelper.getRequester().isDebug()) {
            Log.e("DM_SDK_CHANNEL", "京东渠道->" + log);
        }
    }
}
