/*
 * Holds process-wide settings and a success flag for initializing the ad SDK. setYTInitConfig
 * copies the debug flag, IMEI and OAID from a map into static fields. initYouTuiADN reads those
 * fields when it builds the init params on a pool thread, so settings only take effect if applied
 * before that init runs. After an init reports success, later calls skip the SDK and call back
 * true at once; the callback of a real init is posted to the UI thread. The version and name
 * helpers supply the values the banner adapter reports to the mediation framework.
 */
package com.seldenix.ssp.adapter.taku.common;

import android.content.Context;
import android.util.Log;

import com.seldenix.ssp.ad.api.SAAllianceAdInitParams;
import com.seldenix.ssp.ad.api.SAAllianceAdSdk;
import com.seldenix.ssp.ad.api.YTAdInitSdkListener;
import com.seldenix.ssp.adapter.taku.utils.YTStringUtils;
import com.seldenix.ssp.adapter.taku.utils.YTThreadUtils;

import java.util.Map;

/**
 * <b>Description:</b>  友推sdk初始化管理类<br>
 */
public class YTSDKManager {
    public static final String YT_TAG = "YTAdapter";

    /**
     * Set only from the SDK init result, so while it is false every call to initYouTuiADN starts a
     * new init, including calls made before an earlier init has finished.
     */
    private static boolean hasInitSdk = false;
    /**
     * Debug mode stays on unless setYTInitConfig overrides it.
     */
    private static boolean isDebug = true;
    private static String customOAID = "";
    private static String customIMEI = "";
    private static String customAndroidID= "";
    // SDK 配置信息项 是否开启 debug 模式
    public static String YTSDKInitParamsIsDebug = "YTSDKInitParamsIsDebug";
    // SDK 配置信息项 设置 OAID
    public static String YTSDKInitParamsCustomOAID = "YTSDKInitParamsCustomOAID";
    // SDK 配置信息项 设置 IMEI
    public static String YTSDKInitParamsCustomIMEI = "YTSDKInitParamsCustomIMEI";
    // SDK 配置信息项 设置 AndroidID
    public static String YTSDKInitParamsCustomAndroID = "YTSDKInitParamsCustomAndroID";
    /**
     * 广告获取在线参数
     */
    public static void setYTInitConfig(Map<String, Object> params) {
        // A null map leaves all current settings as they are.
        if (params == null) {
            return;
        }
        if (params.containsKey(YTSDKInitParamsIsDebug)) {
            // The cast unboxes, so the value must be a Boolean: another type throws
            // ClassCastException and a null value throws NullPointerException.
            isDebug = (boolean) params.get(YTSDKInitParamsIsDebug);
        }
        if (params.containsKey(YTSDKInitParamsCustomIMEI)) {
            // String.valueOf turns a null value into the four-letter text "null" instead of
            // leaving the field empty.
            customIMEI = String.valueOf(params.get(YTSDKInitParamsCustomIMEI));
        }
        if (params.containsKey(YTSDKInitParamsCustomOAID)) {
            customOAID = String.valueOf(params.get(YTSDKInitParamsCustomOAID));
        }
    }


    /**
     * 初始化sdk
     */
    public static void initYouTuiADN(Context context, String appId, YtAdInitCallBack ytAdInitCallBack) {
        // After a successful init, the callback runs at once on the caller's thread with true, and
        // the SDK is not touched.
        if(hasInitSdk){
            if(ytAdInitCallBack!= null){
                ytAdInitCallBack.callBack(hasInitSdk);
            }
            return;
        }
        // Building the params and calling the SDK happen on a pool thread, so the settings fields
        // are read when the task runs, not when this method is called.
        YTThreadUtils.runOnThreadPool(() -> {
            SAAllianceAdInitParams initConfig = new SAAllianceAdInitParams.Builder()
                    .setDebug(isDebug)
                    // 可选设置
                    .setCustomImei(YTStringUtils.isNotEmpty(customIMEI) ? customIMEI : "")
                    // 可选设置
                    .setCustomOaid(YTStringUtils.isNotEmpty(customOAID) ? customOAID : "")
                    .build();
            Log.i(YT_TAG, "----优推初始化，app_id = " + appId + "----");

            YTAdInitSdkListener adInitSdkListener = new YTAdInitSdkListener() {
                // 结果跳到主线程
                @Override
                public void initResult(boolean isSuccess, String msg) {
                    Log.i(YT_TAG, "----优推初始化，isSuccess = " + isSuccess + "---- msg " + msg);
                    // A failed result leaves the flag false, so the next call retries the init.
                    hasInitSdk = isSuccess;
                    if (ytAdInitCallBack != null) {
                        // The caller's callback is posted to the UI thread whatever thread
                        // delivers the SDK result.
                        YTThreadUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                ytAdInitCallBack.callBack(hasInitSdk);
                            }
                        });
                    }
                }
            };

            SAAllianceAdSdk.init(appId, context, initConfig, adInitSdkListener);
        });

    }

    /**
     * 获取优推sdk版本号
     */
    public static String getYouTuiSdkVersion() {
        return SAAllianceAdSdk.getYouTuiADNSDKVersion();
    }

    /**
     * 获取广告名称
     */
    public static String getYouTuiName() {
        return "YouTui";
    }

    /**
     * <b>Description:</b>  SDK 初始化回调<br>
     */
    public interface YtAdInitCallBack {
        void callBack(boolean isInitSuccess);
    }
}
