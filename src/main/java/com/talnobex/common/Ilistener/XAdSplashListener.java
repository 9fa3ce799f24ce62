package com.talnobex.common.Ilistener;

public interface XAdSplashListener {
    /** the ad is loaded */
    void onAdRequest();

    void onExposure();

    void onNoAd(String reason);

    void onClick();

    void onAdDismissed();

    void onAdZoomOut();

    void onAdZoomOutClick();

    void onAdZoomOutDismissed();

    default void onAdDownloadFail(String msg) {
    }

    default void onAdDownloadSuccess() {
    }

    default void onExposureFailed(String msg) {
    }
}
