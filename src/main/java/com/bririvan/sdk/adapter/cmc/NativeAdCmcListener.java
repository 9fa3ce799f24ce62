package com.bririvan.sdk.adapter.cmc;

/**
 * 模版信息流广告事件,转交给CMC
 */
public interface NativeAdCmcListener {
    void onAdShow();

    void onAdClick();

    void onAdDislikeClick();
}
