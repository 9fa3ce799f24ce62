package com.bririvan.sdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储: 配置版本号, 配置生效时间, 微信appid, 开发者传入的设备标识
 */
public class DeviceIdStore {

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("dm_sdk_device", Context.MODE_PRIVATE);
    }

    public static String getConfigVersion(Context context) {
        return prefs(context).getString("config_version", "");
    }

    public static void saveConfigVersion(Context context, String version) {
        prefs(context).edit().putString("config_version", version).apply();
    }

    public static long getEffectiveTime(Context context) {
        return prefs(context).getLong("effective_time", 0L);
    }

    public static void setEffectiveTime(Context context, long time) {
        prefs(context).edit().putLong("effective_time", time).apply();
    }

    public static void updateEffectiveTime(Context context) {
        setEffectiveTime(context, System.currentTimeMillis());
    }

    public static void saveWxAppId(Context context, String wxAppId) {
        prefs(context).edit().putString("wx_appid", wxAppId).apply();
    }

    public static String getWxAppId(Context context) {
        return prefs(context).getString("wx_appid", "");
    }

    public static void saveImei(Context context, String imei) {
        prefs(context).edit().putString("imei", imei).apply();
    }

    public static String getImei(Context context) {
        return prefs(context).getString("imei", "");
    }

    public static void saveOaid(Context context, String oaid) {
        prefs(context).edit().putString("oaid", oaid).apply();
    }

    public static String getOaid(Context context) {
        return prefs(context).getString("oaid", "");
    }

    public static void saveAndroidId(Context context, String androidId) {
        prefs(context).edit().putString("android_id", androidId).apply();
    }

    public static String getAndroidId(Context context) {
        return prefs(context).getString("android_id", "");
    }
}
