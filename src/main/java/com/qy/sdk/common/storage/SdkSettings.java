package com.qy.sdk.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.qy.sdk.ads.compliance.QYComplianceController;
import com.qy.sdk.core.QYAdUtils;

import org.json.JSONObject;

/**
 * Settings the SDK keeps: what init and the server's config set.
 */
public class SdkSettings {
    private static final SdkSettings INSTANCE = new SdkSettings();
    public static QYComplianceController complianceController;

    public static SdkSettings getInstance() {
        return INSTANCE;
    }

    public static SharedPreferences prefs() {
        Context context = QYAdUtils.getAppContext();
        return context.getSharedPreferences("qy_sdk_settings", Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String get(String key) {
        return prefs().getString(key, "");
    }

    public static void setAppKey(String appKey) {
        put("app_key", appKey);
    }

    public static void setChannelId(String channelId) {
        put("channel_id", channelId);
    }

    public static void setInstalledPackages(String packages) {
        put("installed_packages", packages);
    }

    public static void setAdSettings(String settings) {
        put("ad_settings", settings);
    }

    public static void setBlackList(String blackList) {
        put("black_list", blackList);
    }

    public static void setSplashDpNames(String names) {
        put("splash_dp_names", names);
    }

    public static void setDisplayChannels(String channels) {
        put("display_channels", channels);
    }

    public static void setLastFetchTime(long time) {
        prefs().edit().putLong("last_fetch_time", time).apply();
    }

    public static long getLastFetchTime() {
        return prefs().getLong("last_fetch_time", 0L);
    }

    /** ad timeout in seconds, 0 = none */
    public static void setAdTimeout(int seconds) {
        prefs().edit().putInt("ad_timeout", seconds).apply();
    }

    public static QYComplianceController getComplianceController() {
        return complianceController;
    }

    private JSONObject adSettings() {
        try {
            return new JSONObject(get("ad_settings"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public Boolean getConvOptimizeFlag() {
        return adSettings().optBoolean("conv_optimize", false);
    }

    public boolean getPersonalizedState() {
        return adSettings().optBoolean("personalized", true);
    }

    public boolean isCollectAppInstallStatusEnabled() {
        return adSettings().optBoolean("collect_install", false);
    }
}
