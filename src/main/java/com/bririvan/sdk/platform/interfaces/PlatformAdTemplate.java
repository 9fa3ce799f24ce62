package com.bririvan.sdk.platform.interfaces;

import android.app.Activity;
import android.content.Context;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMRewardAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.bririvan.sdk.platform.interfaces.nativead.DMLoadNativeAdListener;

/**
 * SDK对外接口(DMAdSdk)
 */
public interface PlatformAdTemplate {

    void init(Context context, DMConfig configuration);

    boolean isInitSuccess();

    void requestPermissions(Activity activity);

    void loadSplashAdTemplate(Context context, DMAdConfig adConfig, DMSplashAdListener splashAdListener);

    void loadFeedAdTemplate(Context context, DMAdConfig adConfig, DMLoadTemplateAdListener templateAdListener);

    void loadBannerAdTemplate(Context context, DMAdConfig adConfig, DMLoadTemplateAdListener templateAdListener);

    void loadInteractionAdTemplate(Context context, DMAdConfig adConfig, DMLoadTemplateAdListener templateAdListener);

    void loadRewardVideoAdTemplate(Context context, DMAdConfig adConfig, DMRewardAdListener rewardAdListener);

    void loadFeedNativeAd(Context context, DMAdConfig adConfig, DMLoadNativeAdListener nativeAdListener);
}
