package com.zenvero.advista.mob.ad.self;

/**
 * 自渲染广告绑定视图后的事件回调
 */
public interface NativeAdEventListener {
    void onAdExposure();

    void onAdExposureFailed(int code, String msg);

    void onAdClicked();
}
