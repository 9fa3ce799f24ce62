package com.talnobex.common.Ilistener;

public interface XAdInterstitialListener {
    /** the ad is loaded */
    void onAdRequest();

    void onNoAd(String reason);

    void onClick();

    void onExposure();

    void onAdClose();
}
