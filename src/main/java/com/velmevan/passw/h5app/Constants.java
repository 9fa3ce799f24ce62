/*
 * Holds the ad unit ids, the TurboAd app id, the agreement preference key, and the agreement,
 * privacy and main page web addresses.
 */
package com.velmevan.passw.h5app;

public interface Constants {


    String SPLASH_AD_ID = "YOUR_SPLASH_AD_ID";
    String REWARD_AD_ID = "YOUR_REWARD_AD_ID";
    String INTERSTITIAL_AD_ID = "YOUR_INTERSTITIAL_AD_ID";
    String TURBO_APPID = "YOUR_TURBO_APP_ID";
    /**
     * App reads this key through CacheUtil with a Boolean default.
     */
    String AGREE_AGREEMENT = "agree_agreement";
    String USER_AGREEMENT = "http://www.h5site.example/article/yonghu.html";
    String PRIVACY_POLICY = "http://www.h5site.example/article/privacy.html";
    String WEB_URL = "https://api.h5site.example/h5/#/";
}
