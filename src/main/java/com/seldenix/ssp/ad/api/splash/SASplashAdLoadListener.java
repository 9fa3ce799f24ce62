package com.seldenix.ssp.ad.api.splash;

public interface SASplashAdLoadListener {
    void onError(int code, String msg);

    void onResourceLoad();

    void onTimeOut();

    void onSplashAdLoad(SASplashAd splashAd);
}
