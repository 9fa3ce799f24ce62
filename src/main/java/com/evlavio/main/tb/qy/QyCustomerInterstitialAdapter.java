/*
 * Loads and shows a JL SDK interstitial for the WindMill mediation layer. loadAd builds a muted
 * request from placementId and keeps both the loader and the loaded interstitial in fields. On
 * load it reports the bid price when the bidding type is 1, then load success. It then wires the
 * ad's click, show and close events to the video callbacks. showAd and isReady both depend on the
 * interstitial being present and valid, and destroyAd releases the loader and the ad.
 */
package com.evlavio.main.tb.qy;

import android.app.Activity;

import cn.jl.ad.sdk.jlapi.AdSdk;
import cn.jl.ad.sdk.jlapi.JlAdNative;
import cn.jl.ad.sdk.jlapi.JlInterstitial;
import cn.jl.ad.sdk.model.AdCode;

import com.evlavio.main.TurboLog;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.custom.WMCustomInterstitialAdapter;
import com.windmill.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class QyCustomerInterstitialAdapter extends WMCustomInterstitialAdapter {
    /**
     * Kept so destroyAd can release it; each loadAd replaces it.
     */
    private JlAdNative adNative;
    /**
     * Set only in the load callback; null before that and after destroyAd.
     */
    private JlInterstitial interstitial;

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            String placementId = (String) serverExtras.get("placementId");
            TurboLog.i("qy_TurboCustomerInterstitialAdapter loadAd---" + placementId);
            AdCode adCode = new AdCode.Builder()
                    .setCodeId(placementId)
                    .setMute(true)
                    .build();
            // A new loader tied to the given activity is created for every load.
            adNative = AdSdk.getAdManager().createAdNative(activity);
            adNative.loadInterstitialAd(adCode, new JlAdNative.InterstitialAdLoadListener() {
                @Override
                public void onInterstitialAdLoad(JlInterstitial ad) {
                    interstitial = ad;
                    // A non-positive eCPM is sent as "0"; for example, 12.5 becomes "12.5".
                    if (getBiddingType() == 1) {
                        double ecpm = ad.getEcpm();
                        String ecpmString = "0";
                        if (ecpm > 0) {
                            ecpmString = String.valueOf(ecpm);
                        }
                        callLoadBiddingSuccess(new BidPrice(ecpmString, BidPrice.CNY));
                    }
                    callLoadSuccess();
                    // The interaction listener is attached after load success is reported, so
                    // events during showAd reach the video-style callbacks.
                    interstitial.setAdInteractionListener(new JlInterstitial.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            callVideoAdClick();
                        }

                        @Override
                        public void onAdShow() {
                            callVideoAdShow();
                        }

                        @Override
                        public void onAdClose() {
                            callVideoAdClosed();
                        }
                    });
                }

                @Override
                public void onError(int code, String message) {
                    TurboLog.i("jl_onInterstitialAdLoad\u63d2\u5c4f\u5e7f\u544a\u6210\u529f\u52a0\u8f7d\u5931\u8d25---" + message);
                    callLoadFail(new WMAdapterError(code, message));
                }
            });
        } catch (Throwable e) {
            // Covers a null server map and SDK exceptions thrown while requesting; the message may
            // be null.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> hashMap, Map<String, Object> map) {
        // With no valid ad, the call does nothing and reports no error.
        if (interstitial != null && interstitial.isValid()) {
            interstitial.showAd(activity);
        }
    }

    @Override
    public boolean isReady() {
        return interstitial != null && interstitial.isValid();
    }

    @Override
    public void destroyAd() {
        // Both objects are destroyed and then nulled, so a second destroyAd does nothing.
        if (adNative != null) {
            adNative.destroy();
        }
        adNative = null;
        if (interstitial != null) {
            interstitial.destroy();
        }
        interstitial = null;
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String realPrice, Map<String, Object> extras) {
        // Only forwards to the base class; nothing is passed to the JL SDK.
        super.notifyBiddingResult(isWin, realPrice, extras);
    }
}
