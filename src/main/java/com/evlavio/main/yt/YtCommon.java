/*
 * Starts the ad SDK for an app id on a background thread, skipping the start once an earlier init
 * has finished. It also supplies the SDK version string and the fixed network name that the banner
 * and feed adapters report.
 */
package com.evlavio.main.yt;

import android.content.Context;
import android.util.Log;

import com.seldenix.ssp.ad.api.SAAllianceAdInitParams;
import com.seldenix.ssp.ad.api.SAAllianceAdSdk;

public class YtCommon {

    /**
     * Becomes true only after SAAllianceAdSdk.init has returned on the pool thread, so every call
     * made before that schedules an init.
     */
    public static boolean hasInitSdk = false;

    public static void initYouTuiADN(Context context, String appId) {
        if (hasInitSdk) {
            return;
        }

        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                SAAllianceAdInitParams saAllianceAdInitParams = new SAAllianceAdInitParams.Builder()
                        .setDebug(true) // 是否开启日志，开发阶段建议开启
                        .build();
                Log.i("Adapter", "----优推初始化，appid = " + appId + "----");

                SAAllianceAdSdk.init(appId, context, saAllianceAdInitParams);
                hasInitSdk = true;
            }
        });
    }

    public static String getYouTuiSdkVersion() {
        return SAAllianceAdSdk.getYouTuiADNSDKVersion();
    }

    public static String getYouTuiName() {
        return "YouTui";
    }
}
