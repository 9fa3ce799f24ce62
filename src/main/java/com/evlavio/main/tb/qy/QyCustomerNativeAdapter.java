/*
 * Requests JL express feed ads for the mediation layer and keeps them as native ad data. loadAd
 * requires an Activity context and builds a muted request from placementId. Each returned ad is
 * wrapped in QyCustomerNativeAd with this adapter as owner, added to the shared list, and reported
 * with its bid price and load success. isReady, getNativeAdDataList and destroyAd all work on that
 * same list.
 */
package com.evlavio.main.tb.qy;

import android.app.Activity;
import android.content.Context;

import cn.jl.ad.sdk.jlapi.AdSdk;
import cn.jl.ad.sdk.jlapi.JlAdNative;
import cn.jl.ad.sdk.jlapi.JlNativeExpress;
import cn.jl.ad.sdk.model.AdCode;

import com.evlavio.main.TurboLog;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomNativeAdapter;
import com.windmill.sdk.models.BidPrice;
import com.windmill.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QyCustomerNativeAdapter extends WMCustomNativeAdapter {
    private JlAdNative adNative;
    private JlNativeExpress nativeExpress;
    /**
     * Holds this adapter so the anonymous load listener can pass it to each wrapper.
     */
    WMCustomNativeAdapter  adapter;
    private WMNativeAdData nativeAd;
    /**
     * Grows with every load callback; destroyAd destroys the items but leaves them in the list.
     */
    private   List<WMNativeAdData>    nativeAdDataList=new ArrayList<>();

    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {

        // The instanceof test also rejects null; an Activity is required because each wrapper is
        // built with one.
        if (context == null || !(context instanceof Activity)) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null"));
            return;
        }
        adapter=this;
        String placementId = (String) serverExtras.get("placementId");
        TurboLog.i("qy_TurboCustomerInterstitialAdapter loadAd---" + placementId);
        AdCode adCode = new AdCode.Builder()
                .setCodeId(placementId)
                .setMute(true)
                .build();
        adNative = AdSdk.getAdManager().createAdNative(context);
        adNative.loadNativeExpressAd(adCode, new JlAdNative.NativeExpressAdLoadListener() {
            @Override
            public void onNativeExpressAdLoad(List<JlNativeExpress> ads) {
                if (null == ads || ads.isEmpty()) {
                    TurboLog.e("onNativeExpressAdLoad error");
                    callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "no ad"));
                    return;
                }

                // Price and load success are reported once per ad, each with the list as it
                // stands, so two ads give two success calls, the second with both items; unlike
                // the interstitial, no bidding-type check is made.
                for (JlNativeExpress ad : ads) {
                    nativeAd = new QyCustomerNativeAd((Activity) context, ad, adapter);
                    nativeAdDataList.add(nativeAd);
                    double ecpm = ad.getEcpm();
                    String ecpmString = "0";
                    // A non-positive eCPM is sent as "0"; for example, 8.0 becomes "8.0".
                    if (ecpm > 0) {
                        ecpmString = String.valueOf(ecpm);
                    }
                    callLoadBiddingSuccess(new BidPrice(ecpmString, BidPrice.CNY));
                    callLoadSuccess(nativeAdDataList);
                }
            }

            @Override
            public void onError(int code, String message) {
               callLoadFail(new WMAdapterError(code, message));
            }
        });
    }

    @Override
    public boolean isReady() {
        // True once any ad has been added by a load.
        return !nativeAdDataList.isEmpty();
    }

    @Override
    public void destroyAd() {
        for (WMNativeAdData item:nativeAdDataList){
            item.destroy();
        }
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        return nativeAdDataList;
    }


}
