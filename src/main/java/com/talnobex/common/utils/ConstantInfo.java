package com.talnobex.common.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The SDK's keys, server addresses and the settings the server's config sends. */
public class ConstantInfo {
    public static long sdkInitStartTime;
    static String appKey;
    static String appToken;
    // server addresses: this machine until the SDK (or a test) sets them
    private static String realNameUrl = "http://127.0.0.1/";
    private static String trackHostUrl = "http://127.0.0.1/";

    public static void setAppInfo(String key, String token) {
        appKey = key;
        appToken = token;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppToken() {
        return appToken;
    }

    public static String getRealNameUrl() {
        return realNameUrl;
    }

    public static String getTrackHostUrl() {
        return trackHostUrl;
    }

    public static void updateRealNameUrl(String url) {
        realNameUrl = url;
    }

    public static void updateTrackHostUrl(String url) {
        trackHostUrl = url;
    }

    public static class Config {
        public static String adLogoUrl;
        public static String adTextLogoUrl;
        public static int trackEventRatio;
        public static boolean enableStrictInterceptQuickApp;
        public static List<String> quickAppSchemes = new ArrayList<>();
        public static Map<String, String> schemeMap;
        public static int appWakeupCheckDuration;
        public static List<String> filterMaterialKeyWorldList;
        public static List<String> filterMaterialIdList;

        public static void setEnableStrictInterceptQuickApp(boolean enable) {
            enableStrictInterceptQuickApp = enable;
        }
    }
}
