// Stand-in for the FL SaaS mediation core: base of a native adapter (run by SaasHost, which calls
// init() and then the method marked @MixNativeLoad).
package com.fl.saas.base.adapter;

import android.content.Context;

import com.fl.saas.base.bidding.BiddingResult;
import com.fl.saas.base.bidding.C2SBiddingECPM;
import com.fl.saas.base.innterNative.BaseNativeAd;
import com.fl.saas.config.exception.YdError;

import java.util.function.Function;

public abstract class MixNativeHandler {
    Context context;
    String appId, posId;
    final AdSource adSource = new AdSource();
    final Params adParams = new Params();
    SaasHost.Listener listener;

    public static class Params {
        int expressWidth, expressHeight;

        public int getExpressWidth() { return expressWidth; }
        public int getExpressHeight() { return expressHeight; }
    }

    public abstract void init();

    public Context getContext() { return context; }
    public String getAppId() { return appId; }
    public String getPosId() { return posId; }
    public AdSource getAdSource() { return adSource; }
    public Params getAdParams() { return adParams; }

    public void onAdFailed(YdError error) {
        listener.onEvent("failed", error);
    }

    public <T> void handleAd(T ad, Function<T, ? extends BaseNativeAd<T>> factory) {
        BaseNativeAd<T> nativeAd = factory.apply(ad);
        nativeAd.setListener(listener);
        if (adSource.isC2SBidAd && nativeAd instanceof C2SBiddingECPM && nativeAd instanceof BiddingResult) {
            int ecpm = ((C2SBiddingECPM) nativeAd).getC2SBiddingECPM();
            ((BiddingResult) nativeAd).biddingResult(true, ecpm, ecpm, 0);
        }
        listener.onEvent("loaded", nativeAd);
    }
}
