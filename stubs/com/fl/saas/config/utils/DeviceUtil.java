// Stand-in for the FL SaaS mediation core's privacy settings: nothing allowed, no device data.
package com.fl.saas.config.utils;

import java.util.HashMap;
import java.util.Map;

public class DeviceUtil {
    public static Map<String, String> customMap = new HashMap<>();
    public static boolean personalizedState = true;
    public static boolean enableCollectAppInstallStatus = false;
    public static Location customLocation;
    public static String channelId = "";
    public static boolean isCanUseAndroid, isCanUseMac, isCanUseIMEI, isCanUseIMSI, isCanUseBootID, isCanUseLocation;

    public static class Location {
        public double lat, lng;

        public double getLat() { return lat; }
        public double getLng() { return lng; }
    }

    public static String getAndroidID() { return ""; }
    public static String getMacAddress() { return ""; }
    public static String getImei() { return ""; }
}
