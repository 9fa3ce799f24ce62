package com.bririvan.sdk.baidulog;

import android.util.Log;

import com.bririvan.sdk.sync.SdkHelper;

/**
 * 百度SDK日志
 */
public class BaiduSdkLog {

    public static void debug(String log) {
        //只有开启了SDK调试日志，才会输出第三方SDK的内部日志
        if (SdkHelper.getRequester().isDebug()) {
            Log.d("DM_SDK_CHANNEL", "百度渠道->" + log);
        }
    }

    public static void info(String log) {
        if (SdkHelper.getRequester().isDebug()) {
            Log.i("DM_SDK_CHANNEL", "百度渠道->" + log);
        }
    }

    public static void error(String log) {
        if (SdkHelper.getRequester().isDebug()) {
            Log.e("DM_SDK_CHANNEL", "百度渠道->" + log);
        }
    }
}
