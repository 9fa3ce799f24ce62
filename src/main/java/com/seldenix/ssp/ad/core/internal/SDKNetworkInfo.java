package com.seldenix.ssp.ad.core.internal;

import com.seldenix.ssp.ad.api.SAAllianceAdInitParams;
import com.seldenix.ssp.ad.utils.SDKLog;

// init status as written to the console
public class SDKNetworkInfo {
    private static final String TAG = "SDKNetworkInfo";
    private static boolean debug;

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void sdkInitSuccess(String appId, SAAllianceAdInitParams params) {
        SDKLog.info(TAG, "sdk init success, appId: " + appId + ", debug: " + (params != null && params.isEnableDebugMode()));
    }

    public static void sdkInitFail(String message) {
        SDKLog.error(TAG, "sdk init fail: " + message);
    }
}
