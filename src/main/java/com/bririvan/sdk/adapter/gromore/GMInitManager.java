/*
 * Connects the mediation SDK's custom-network hooks to this SDK. initializeADN hands the context
 * and local extras to the DMSdkManager singleton, and getNetworkSdkVersion reports the version
 * held in the DMAdSdk config.
 */
package com.bririvan.sdk.adapter.gromore;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.bririvan.sdk.adapter.DMSdkManager;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.platform.DMAdSdk;

import java.util.Map;

/**
 * 初始化
 */
public class GMInitManager extends MediationCustomInitLoader {

    @Override
    public void initializeADN(Context context, MediationCustomInitConfig customInitConfig, Map<String, Object> localExtra) {
        // A null localExtra is logged as an empty string but is still passed to initSdk as null.
        Logger.error("GroMore->多盟广告初始化,localExtra = " + (localExtra != null ? localExtra.toString() : ""));
        DMSdkManager.getInstance().initSdk(context, localExtra);
    }

    @Override
    public String getNetworkSdkVersion() {
        return DMAdSdk.config().getSdkVersion();
    }
}
