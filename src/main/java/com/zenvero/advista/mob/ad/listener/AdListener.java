package com.zenvero.advista.mob.ad.listener;

import com.zenvero.advista.mob.ad.AdControllerProxy;

/**
 * 模板广告（开屏、插屏、信息流、激励视频）的事件回调，在主线程回调
 */
public interface AdListener {
    void onAdLoaded(AdControllerProxy ad);

    void onLoadError(int code, String msg);

    void onShowError(int code, String msg);

    void onAdShow();

    void onAdExposure();

    void onAdClick();

    void onAdClose();
}
