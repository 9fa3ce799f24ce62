package com.zenvero.advista.mob.ad.self;

/**
 * 自渲染广告的加载回调
 */
public interface NativeAdListener {
    void onNativeFeedAdLoaded(NativeFeedsData data);

    void onLoadError(int code, String msg);
}
