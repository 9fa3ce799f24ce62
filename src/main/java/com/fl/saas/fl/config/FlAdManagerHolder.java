/*
 * Initialises the FL SDK at most once per app id and remembers the last id in shared preferences
 * under `fl_id`. This lets `preInit`, which passes an empty id, reuse the stored one. `flAppId`
 * and `isInit` are static, so every caller of `init` shares them, including `preInit`, the video
 * adapter and the mix-native handler. Before the SDK's own `init`, `FLConfig` receives the custom
 * map, the personalisation and install-collection flags, and privacy switches from `DeviceUtil`.
 * Any exception is printed and swallowed.
 */
package com.fl.saas.fl.config;

import android.content.Context;
import android.text.TextUtils;

import com.fl.saas.adx.api.FLConfig;
import com.fl.saas.adx.api.FLParamConfig;
import com.fl.saas.adx.base.bean.CustomLocation;
import com.fl.saas.base.adapter.AdapterPreInitialize;
import com.fl.saas.config.utils.DeviceUtil;
import com.fl.saas.config.utils.LogcatUtil;
import com.fl.saas.config.utils.SPUtil;

/**
 *  fl SDK 初始化类
 */
public class FlAdManagerHolder implements AdapterPreInitialize {

    /**
     * Reloaded from preferences at the start of every `init` call, then possibly replaced by the
     * argument.
     */
    private static String flAppId = "";
    /**
     * Set only after `FLConfig.init` returns, so a failed attempt leaves it false and the next
     * call retries.
     */
    private static boolean isInit;

    @Override
    public void preInit(Context context) {
        init(context, "");
    }

    /**
     * 初始化
     */
    public static void init(Context context, String appid) {
        try {
            flAppId = SPUtil.getInstance().getString("fl_id", "");
            // With neither a stored nor a given id there is nothing to initialise with, so both
            // flags are left untouched.
            if (TextUtils.isEmpty(flAppId) && TextUtils.isEmpty(appid)) {
                return;
            }
            // An empty argument, as from `preInit`, forces a fresh initialisation with the stored
            // id even if one already ran.
            if (TextUtils.isEmpty(appid)) {
                isInit = false;
            } else if (!TextUtils.isEmpty(flAppId)) {
                // Example: stored "A" and given "B" switches to "B" and re-initialises. Given "A"
                // leaves `isInit` as it was, so a repeated call is skipped.
                if (!flAppId.equals(appid)) {
                    flAppId = appid;
                    isInit = false;
                }
            } else {
                // First use with no stored id; `isInit` keeps its current value, which is false
                // before any successful init.
                flAppId = appid;
            }
            if (!isInit) {
                LogcatUtil.d("preInit" + flAppId);
                // Persisted before the SDK call, so a later `preInit` can reuse this id even if
                // the SDK init throws.
                SPUtil.getInstance().putString("fl_id", flAppId);

                FLConfig.getInstance().setCustomMap(DeviceUtil.customMap);
                FLConfig.getInstance().setPersonalizedState(DeviceUtil.personalizedState);      // 个性化推荐状态
                FLConfig.getInstance().setEnableCollectAppInstallStatus(DeviceUtil.enableCollectAppInstallStatus);// 是否允许采集应用安装状态

                CustomLocation customLocation = null;
                // Location is optional; null is passed to the builder when `DeviceUtil` has none.
                if (DeviceUtil.customLocation != null){
                    customLocation = new CustomLocation(DeviceUtil.customLocation.getLat(), DeviceUtil.customLocation.getLng());
                }
                // sdk 初始化
                FLConfig.getInstance().init(context,
                    flAppId,
                    DeviceUtil.channelId,
                    new FLParamConfig.Builder()
                        .setCustomLocation(customLocation)                                     // 自定义地址位置信息
                        .setCanUseAndroid(DeviceUtil.isCanUseAndroid)                          // 允许SDK获取ANDROID_ID
                        .setCustomAndroidId(DeviceUtil.getAndroidID())                         // 自定义ANDROID_ID
                        .setCanUseMac(DeviceUtil.isCanUseMac)                                  // 允许SDK获取MAC信息
                        .setCustomMac(DeviceUtil.getMacAddress())                              // 自定义MAC信息
                        .setCanUseIMEI(DeviceUtil.isCanUseIMEI)                                // 允许SDK获取IMEI信息
                        .setCustomIMEI(DeviceUtil.getImei())                                   // 自定义IMEI信息
                        .setCanUseIMSI(DeviceUtil.isCanUseIMSI)                                // 允许SDK获取IMSI信息
                        .setCanUseBootID(DeviceUtil.isCanUseBootID)                            // 是否可以获取BOOT ID
                        .setCanUseLocation(DeviceUtil.isCanUseLocation)                        // 允许SDK获取地址位置信息
                        .build(), LogcatUtil.isDebug);
                isInit = true;
                LogcatUtil.d("YdSDK-FL", "init");
            }
        } catch (Exception t) {
            t.printStackTrace();
        }
    }
}
