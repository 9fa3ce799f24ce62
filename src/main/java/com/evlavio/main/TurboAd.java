package com.evlavio.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.evlavio.main.tn.MKInterstitialAd;
import com.evlavio.main.tn.MKNative;
import com.evlavio.main.tn.MKRewardAd;
import com.evlavio.main.tn.MKSplashAd;
import com.evlavio.main.tn.NativeAdLoadListener;
import com.evlavio.main.tn.SplashAdListener;
import com.evlavio.main.tn.SplashInterstitialCallbacks;

/**
 * TurboAd: the aggregator's entry; its ads are TopOn (AnyThink) ads whose placements name TurboAd's adapters.
 */
public class TurboAd {

    public static void startWithAppId(Context context, String appId) {
        CacheUtil.init(context);
        ATSDK.setNetworkLogDebug(TurboLog.isEnableLog);
        ATSDK.init(context, appId);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new SplashInterstitialCallbacks());
        TurboLog.i("TurboAd started, appId:" + appId);
    }

    public static MKSplashAd createSplashAd(Activity activity, String placementId, SplashAdListener listener) {
        Global.splashPlacementId = placementId;
        return new MKSplashAd(activity, placementId, listener);
    }

    public static MKInterstitialAd createInterstitialAd(Activity activity, String placementId) {
        return new MKInterstitialAd(activity, placementId);
    }

    public static MKRewardAd createRewardAd(Activity activity, String placementId, String userId, String customData) {
        MKRewardAd.userId = userId;
        MKRewardAd.customData = customData;
        Global.rewardPlacementId = placementId;
        Global.rewardInterstitialActivity = activity;
        CacheUtil.putString("userId", userId);
        CacheUtil.putString("userData", customData);
        return new MKRewardAd(activity, placementId);
    }

    public static MKNative createNativeAd(Activity activity, String placementId, NativeAdLoadListener listener) {
        return new MKNative(activity, placementId, listener);
    }
}
