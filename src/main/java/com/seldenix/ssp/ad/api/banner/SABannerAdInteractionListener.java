package com.seldenix.ssp.ad.api.banner;

public interface SABannerAdInteractionListener {
    void onAdError(int code, String msg);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
