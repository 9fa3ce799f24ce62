package com.seldenix.ssp.ad.api.interstitial;

public interface SAInterstitialAdLoadListener {
    void onError(int code, String msg);

    void onResourceLoad();

    void onInterstitialAdLoad(SAInterstitialAd interstitialAd);
}
