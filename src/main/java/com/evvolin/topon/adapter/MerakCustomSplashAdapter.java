/*
 * Bridges a splash ad SDK into the mediation framework's custom splash adapter. Bidding and plain
 * loads both run requestAd. It initialises the SDK, creates a splash manager in ubixSplash and
 * attaches a listener that sends load outcomes to the bidding listener or to mLoadListener,
 * depending on the request mode. Unlike the reward-video adapter, success is reported as soon as
 * the ad loads. After a load, show places the ad into the container the framework passes.
 * Exposure, click and the three ways the ad can end are forwarded to the impression listener.
 */
package com.evvolin.topon.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.UBiXInitManger;
import com.evvolin.ssp.open.manager.UBiXAdManager;
import com.evvolin.ssp.open.splash.UBiXSplashAdListener;
import com.evvolin.ssp.open.splash.UBiXSplashManager;

import java.util.Map;
import java.util.UUID;

/**
 * desc   : Merak 开屏
 */
public class MerakCustomSplashAdapter extends CustomSplashAdapter {
    //应用ID
    private String appId = "";
    //广告位Id
    private String posId = "";
    /**
     * Replaced on each request and null before the first, so isAdReady returns false and show does
     * nothing until then.
     */
    private UBiXSplashManager ubixSplash;
    private Context context;


    @Override
    public boolean startBiddingRequest(Context context, final Map<String, Object> serverInfo, final Map<String, Object> mediation,
                                       final ATBiddingListener aTBiddingListener) {
        requestAd(context, serverInfo, mediation, true, aTBiddingListener);

        // Returns true at once; the bid outcome comes later from onAdLoadSucceed or
        // onAdLoadFailed.
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverInfo, Map<String, Object> mediation) {
        requestAd(context, serverInfo, mediation, false, null);
    }

    private void requestAd(Context context, Map<String, Object> serverInfo, final Map<String, Object> mediation, final boolean isBidding, final ATBiddingListener biddingListener) {
        // With no context the request stops here, and only mLoadListener hears of it, bidding or
        // not.
        if (context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("activity is null", "activity is null");
            }
            return;
        }
        this.context = context.getApplicationContext();

        // A missing key yields null, and a non-String value makes the cast throw.
        appId = (String) serverInfo.get("app_id");
        posId = (String) serverInfo.get("unit_id");
        // Initialisation runs on each request, before the splash manager is created.
        MerakConst.getInstance(context.getApplicationContext()).initSDK(appId);
        ubixSplash = UBiXAdManager.createSpreadAd();

        ubixSplash.loadSplashAd(context, posId, new UBiXSplashAdListener() {
            // Load success is the reporting point here. In bidding mode the SDK price goes out in
            // RMB cents with a new random UUID as token; otherwise the cache is marked loaded.
            @Override
            public void onAdLoadSucceed() {
                Log.i(getClass().getName(), "onAdLoadSuccess");
                if (isBidding) {
                    double price = ubixSplash.getPrice();
                    ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
                    String token = UUID.randomUUID().toString();
                    ATBiddingResult result;
                    if (biddingListener != null) {
                        result = ATBiddingResult.success(price, token, null, currency);
                        biddingListener.onC2SBiddingResultWithCache(result, null);
                    }

                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                }
            }

            // Errors follow the same split by mode, and the numeric code is turned into a string
            // for mLoadListener.
            @Override
            public void onAdLoadFailed(AdError adError) {
                Log.i(getClass().getName(), "onAdLoadFailed " + adError.getErrorMessage());
                if (isBidding) {
                    if (biddingListener != null) {
                        ATBiddingResult failResult = ATBiddingResult.fail(adError.getErrorMessage());
                        biddingListener.onC2SBiddingResultWithCache(failResult, null);
                    }
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("" + adError.getErrorCode(), adError.getErrorMessage());
                    }
                }

            }

            @Override
            public void onAdClicked() {
                Log.i(getClass().getName(), "onAdClicked");
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdClicked();
                }
            }

            @Override
            public void onAdExposed() {
                Log.i(getClass().getName(), "onAdExposed");
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdShow();
                }
            }

            // A failed exposure is reported as a dismissal, the same as a skip or a close, so all
            // three end the splash for the framework.
            @Override
            public void onAdExposeFailed(AdError adError) {
                Log.i(getClass().getName(), "onAdExposeFailed" + adError.getErrorMessage());
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onAdSkipped() {
                Log.i(getClass().getName(), "onAdSkipped");
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onAdClosed() {
                Log.i(getClass().getName(), "onAdClosed");
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }
        });
        if (ubixSplash != null) {
            ubixSplash.loadAd();
        }
    }

    @Override
    public boolean isAdReady() {
        if (ubixSplash != null) {
            return ubixSplash.isValid();
        }
        return false;
    }

    @Override
    public String getNetworkPlacementId() {
        return posId;
    }

    @Override
    public String getNetworkSDKVersion() {
        if (context != null) {
            return UBiXInitManger.getInstance(context).getSdkVersion();
        }
        return "unknown";
    }


    @Override
    public void show(Activity activity, ViewGroup container) {
        // Only the container is used; the activity argument is not read.
        if (ubixSplash != null) {
            ubixSplash.showAd(container);
        }
    }

    /**
     * Nothing is released here.
     */
    @Override
    public void destory() {
    }

    @Override
    public String getNetworkName() {
        return "UBiX";
    }
}
