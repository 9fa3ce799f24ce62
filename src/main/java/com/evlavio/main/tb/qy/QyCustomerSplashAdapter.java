/*
 * Adapts a splash ad from the AdSdk network to WindMill's custom splash adapter contract, using
 * the same load-then-bridge sequence as the reward adapter. loadAd creates a JlAdNative and loads
 * by the server's placement id. On success it keeps the JlSplash, reports a bid price when bidding
 * is real-time, reports load success and relays show, click and close events. Unlike the reward
 * adapter, showAd treats a missing or invalid ad, or a null container, as a caller error and
 * throws, so isReady must be checked before showing.
 */
package com.evlavio.main.tb.qy;

import android.app.Activity;
import android.view.ViewGroup;

import cn.jl.ad.sdk.jlapi.AdSdk;
import cn.jl.ad.sdk.jlapi.JlAdNative;
import cn.jl.ad.sdk.jlapi.JlSplash;
import cn.jl.ad.sdk.model.AdCode;

import com.evlavio.main.TurboLog;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.custom.WMCustomSplashAdapter;
import com.windmill.sdk.models.BidPrice;

import java.util.Map;

public class QyCustomerSplashAdapter extends WMCustomSplashAdapter {

    private JlSplash splashAd;
    private JlAdNative jlAdNative;

    @Override
    public void loadAd(Activity activity, ViewGroup container, Map<String, Object> customInfo, Map<String, Object> serverInfo) {
        try {
            // Casting a non-String placementId throws, and the catch below reports that as a load
            // failure.
            String placementId = (String) serverInfo.get("placementId");
            TurboLog.i("jl_onSplash_loadad:" + serverInfo.get("placementId"));
            jlAdNative = AdSdk.getAdManager().createAdNative(activity);
            //广告位id
            AdCode adCode = new AdCode.Builder()
                    .setCodeId(placementId)
                    .build();
            jlAdNative.loadSplashAd(adCode, new JlAdNative.SplashAdLoadListener() {
                @Override
                public void onError(int code, String message) {
                    callLoadFail(new WMAdapterError(code, message));
                }

                @Override
                public void onSplashAdLoad(JlSplash ad) {
                    // Stored before any report, so isReady already reflects the loaded ad by the
                    // time callLoadSuccess arrives.
                    splashAd = (ad);
                    // 1 = real-time bidding
                    if (getBiddingType() == 1) {
                        double ecpm = ad.getEcpm();
                        String ecpmStr;
                        // An eCPM of zero or less is reported as "0". For example, an eCPM of 8.0
                        // becomes the bid "8.0" in CNY.
                        if (ecpm > 0) {
                            ecpmStr = String.valueOf(ecpm);
                        } else {
                            ecpmStr = "0";
                        }
                        callLoadBiddingSuccess(new BidPrice(ecpmStr, BidPrice.CNY));
                    }
                    callLoadSuccess();

                    splashAd.setAdInteractionListener(new JlSplash.AdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            callSplashAdShow();
                        }

                        // Exposure is not forwarded; the show report comes from onAdShow alone.
                        @Override
                        public void onAdExposure() {

                        }

                        @Override
                        public void onAdClicked() {
                            callSplashAdClick();
                        }

                        @Override
                        public void onAdClose() {
                            callSplashAdClosed();
                        }
                    });


                }
            });
        } catch (Throwable e) {
            // Setup errors become a generic adapter load failure carrying the exception message.
            // Unlike the reward adapter, no stack trace is printed.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup container, Map<String, Object> info) {
        // Both failing checks throw the same message, so a caller cannot tell an unready ad from a
        // null container by the exception text.
        if (splashAd != null && splashAd.isValid()) {
            if (container != null) {
                splashAd.showAd(container);
            } else {
                throw new RuntimeException("Abnormal use");
            }
        } else {
            throw new RuntimeException("Abnormal use");
        }
    }

    @Override
    public boolean isReady() {
        return splashAd != null && splashAd.isValid();
    }

    @Override
    public void destroyAd() {
        // Each object is destroyed if present and both fields are nulled either way, so isReady
        // returns false after this call.
        if (jlAdNative != null) {
            jlAdNative.destroy();
        }
        jlAdNative = null;
        if (splashAd != null) {
            splashAd.destroy();
        }
        splashAd = null;
    }

}
