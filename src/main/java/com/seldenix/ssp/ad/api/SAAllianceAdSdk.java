package com.seldenix.ssp.ad.api;

import android.content.Context;

import com.seldenix.ssp.ad.core.internal.SDKManager;

public class SAAllianceAdSdk {
    private static final SAAllianceAdManager manager = new SAAllianceAdManager();

    public static void init(String appId, Context context, SAAllianceAdInitParams initParams) {
        init(appId, context, initParams, null);
    }

    public static void init(String appId, Context context, SAAllianceAdInitParams initParams, YTAdInitSdkListener listener) {
        SDKManager.getInstance().init(appId, context, initParams, listener);
    }

    public static String getYouTuiADNSDKVersion() {
        return SDKManager.getVersion();
    }

    public static SAAllianceAdManager getSAAllianceAdManager() {
        return manager;
    }
}
