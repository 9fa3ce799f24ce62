// Stand-in for GroMore's MediationCustomNativeLoader
// (com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad): it answers with its MediationCustomNativeAd list.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;

import java.util.List;

public abstract class MediationCustomNativeLoader extends MediationCustomBaseLoader {
    private List<MediationCustomNativeAd> nativeAds;

    public void callLoadSuccess(List<MediationCustomNativeAd> ads) {
        nativeAds = ads;
        callLoadSuccess(ads.isEmpty() ? -1 : ads.get(0).getBiddingPrice());
    }

    public List<MediationCustomNativeAd> getNativeAds() {
        return nativeAds;
    }
}
