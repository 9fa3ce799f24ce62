package com.seldenix.ssp.ad.api.interstitial;

public interface SAInterstitialAdVideoListener {
    void onVideoError(int code, String msg);

    void onVideoLoad();

    void onVideoStartPlay();

    void onVideoPause();

    void onVideoComplete();
}
