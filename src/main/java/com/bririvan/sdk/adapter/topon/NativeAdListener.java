package com.bririvan.sdk.adapter.topon;

/**
 * 模版信息流广告事件,转交给TopOn
 */
public interface NativeAdListener {
    void onAdShow();

    void onAdClick();

    void onAdDislikeClick();
}
