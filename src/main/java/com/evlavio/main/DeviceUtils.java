package com.evlavio.main;

/**
 * TurboAd's backend addresses. The server is the setting (system property) {@value #SERVER_PROPERTY},
 * by default this machine.
 */
public class DeviceUtils {
    public static final String SERVER_PROPERTY = "turboad.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

    private static String server() {
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    }

    /** + placement id: the reward callback (POST) */
    public static String sendRewardV2() {
        return server() + "/api/v2/reward/send/";
    }

    public static String getRewardRequest() {
        return server() + "/api/reward/request";
    }

    public static String getRewardShow() {
        return server() + "/api/reward/show";
    }

    /** + placement id: the reward-interstitial rule (GET) */
    public static String getRewardInterstitial() {
        return server() + "/api/reward/interstitial/";
    }

    public static String getSplashRequest() {
        return server() + "/api/splash/request";
    }

    public static String getSplashShow() {
        return server() + "/api/splash/show";
    }

    /** + placement id: the splash-interstitial rule (GET) */
    public static String getSplashInterstitial() {
        return server() + "/api/splash/interstitial/";
    }

    public static String getErrorCollect() {
        return server() + "/api/error/collect";
    }
}
