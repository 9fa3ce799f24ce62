/*
 * Holds one shared set of privacy and device-identifier settings and uses them to start the ad
 * SDK. The three-argument initSdk merges server values over local ones and hands the result to the
 * two-argument form. That form updates the fields from any recognized keys, wraps them in a
 * PermissionConfig and calls DMAdSdk init. Both forms do nothing once DMAdSdk reports a successful
 * init, and both log errors instead of throwing them. Because the fields live on the singleton,
 * values set by one call carry over to later calls whose maps omit those keys.
 */
package com.bririvan.sdk.adapter;

import android.content.Context;

import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.config.PermissionConfig;
import com.bririvan.sdk.platform.DMAdSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 多盟广告SDK初始化管理
 */
public class DMSdkManager {

    /**
     * 是否同意个性化推荐，默认 true 代表同意
     */
    public boolean usePersonalRecommend = true;
    /**
     * 是否允许SDK读/写磁盘,默认 true 允许
     */
    public boolean canUseStorage = true;
    /**
     * 是否允许SDK获取位置信息,默认 true 允许
     */
    public boolean canGetLocation = true;
    /**
     * 是否允许SDK获取设备信息,默认 true 允许
     */
    public boolean canGetPhoneState = true;
    /**
     * 是否允许SDK获取已安装应用列表,默认 true 允许
     */
    public boolean canGetAppList = true;
    /**
     * 是否允许SDK获取Android Id,默认 true 允许
     */
    public boolean canGetAndroidId = true;
    /**
     * 需要指定的Android Id 值
     */
    public String androidId = "";
    /**
     * 是否允许SDK获取OAID,默认 true 允许
     */
    public boolean canGetOAID = true;
    /**
     * 需要指定的OAID 值
     */
    public String oaid = "";

    /**
     * Server entries are copied into the caller's own localExtra map when one is given, so a key
     * present in both ends up with the server value; for example, local false and server "true"
     * for dm_is_can_get_oaid yields true.
     */
    public void initSdk(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        try {
            if (!DMAdSdk.getInstance().isInitSuccess()) {
                Logger.debug("多盟广告初始化" + ",serverExtra = " + (serverExtra == null ? "" : serverExtra.toString())
                        + " ,\nlocalExtra = " + (localExtra == null ? "" : localExtra.toString()));
                // A fresh map is needed only when no local map was passed, so the server values
                // still have somewhere to go.
                if (localExtra == null) {
                    localExtra = new HashMap<>();
                }
                if (serverExtra != null) {
                    localExtra.putAll(serverExtra);
                }
                initSdk(context, localExtra);
            }
        } catch (Throwable e) {
            Logger.error("多盟广告自定义初始化异常 : " + e);
        }
    }

    /**
     * 保存初始化信息并初始化SDK
     *
     * @param context 上下文
     */
    public void initSdk(Context context, Map<String, Object> extraParams) {
        try {
            if (!DMAdSdk.getInstance().isInitSuccess()) {
                DMConfig config = new DMConfig();
                // A null or empty map skips parsing and the fields keep their current values,
                // which on a first call are all true with empty IDs.
                if (extraParams != null && extraParams.size() > 0) {
                    if (extraParams.containsKey(AdapterInfo.USE_PERSONAL_RECOMMEND)) {
                        // Every flag is parsed through its string form, so a Boolean false,
                        // "FALSE" and "false" all give false. "yes", "1" and a null value (which
                        // becomes "null") also give false; only text equal to "true", ignoring
                        // case, gives true.
                        String useRecommend = String.valueOf(extraParams.get(AdapterInfo.USE_PERSONAL_RECOMMEND));
                        usePersonalRecommend = Boolean.valueOf(useRecommend);
                    }
                    if (extraParams.containsKey(AdapterInfo.CAN_GET_STORAGE)) {
                        String canUse = String.valueOf(extraParams.get(AdapterInfo.CAN_GET_STORAGE));
                        canUseStorage = Boolean.valueOf(canUse);
                    }
                    if (extraParams.containsKey(AdapterInfo.CAN_GET_LOCATION)) {
                        String canGetLocate = String.valueOf(extraParams.get(AdapterInfo.CAN_GET_LOCATION));
                        canGetLocation = Boolean.valueOf(canGetLocate);
                    }
                    if (extraParams.containsKey(AdapterInfo.CAN_GET_PHONE_STATE)) {
                        String canGetState = String.valueOf(extraParams.get(AdapterInfo.CAN_GET_PHONE_STATE));
                        canGetPhoneState = Boolean.valueOf(canGetState);
                    }
                    if (extraParams.containsKey(AdapterInfo.CAN_GET_APP_LIST)) {
                        String appList = String.valueOf(extraParams.get(AdapterInfo.CAN_GET_APP_LIST));
                        canGetAppList = Boolean.valueOf(appList);
                    }
                    if (extraParams.containsKey(AdapterInfo.CAN_GET_ANDROID_ID)) {
                        canGetAndroidId = Boolean.valueOf(String.valueOf(extraParams.get(AdapterInfo.CAN_GET_ANDROID_ID)));
                    }
                    if (extraParams.containsKey(AdapterInfo.CAN_GET_OAID)) {
                        canGetOAID = Boolean.valueOf(String.valueOf(extraParams.get(AdapterInfo.CAN_GET_OAID)));
                    }
                    if (extraParams.containsKey(AdapterInfo.SET_ANDROID_ID)) {
                        // The value is cast, so it must be a String or null; any other type throws
                        // into the catch below, and the SDK is not initialized on this call.
                        androidId = (String) extraParams.get(AdapterInfo.SET_ANDROID_ID);
                    }
                    if (extraParams.containsKey(AdapterInfo.SET_OAID)) {
                        oaid = (String) extraParams.get(AdapterInfo.SET_OAID);
                    }
                }
                // The anonymous config reads the manager's fields each time a getter is called, so
                // it reports whatever they hold at that moment rather than a copy taken here.
                config.setPermission(new PermissionConfig() {
                    @Override
                    public boolean isUsePersonalRecommend() {
                        return usePersonalRecommend;
                    }

                    @Override
                    public boolean isCanUseStorage() {
                        return canUseStorage;
                    }

                    @Override
                    public boolean isCanGetLocation() {
                        return canGetLocation;
                    }

                    @Override
                    public boolean isCanGetPhoneState() {
                        return canGetPhoneState;
                    }

                    @Override
                    public boolean isCanGetAppList() {
                        return canGetAppList;
                    }

                    @Override
                    public boolean isCanGetAndroidId() {
                        return canGetAndroidId;
                    }

                    @Override
                    public boolean isCanGetOAID() {
                        return canGetOAID;
                    }

                    @Override
                    public String getAndroidId() {
                        return androidId;
                    }

                    @Override
                    public String getOAID() {
                        return oaid;
                    }
                });
                DMAdSdk.getInstance().init(context, config);
            }
        } catch (Throwable e) {
            Logger.error("多盟广告自定义初始化异常 : " + e);
        }
    }

    /**
     * The nested holder class creates the single manager when it is first touched, and JVM class
     * initialization makes that happen once even across threads.
     */
    public static class SingleHolder {
        public static final DMSdkManager instance = new DMSdkManager();

        public static DMSdkManager getInstance() {
            return instance;
        }
    }

    public static DMSdkManager getInstance() {
        return SingleHolder.getInstance();
    }
}
