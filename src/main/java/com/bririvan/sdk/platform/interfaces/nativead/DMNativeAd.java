package com.bririvan.sdk.platform.interfaces.nativead;

import android.content.Context;
import android.view.View;

import com.bririvan.sdk.common.code.DMAdBiddingCode;

import java.util.List;

/**
 * 自渲染信息流广告
 */
public interface DMNativeAd {

    /**
     * 注册交互: 曝光, 点击
     *
     * @param adView     广告View
     * @param clickViews 可点击的View(开启了isCloseNativeViewClick时生效)
     */
    void registerNativeAdInteraction(Context context, View adView, List<View> clickViews, NativeAdListener listener);

    DMFeedMaterial getNativeResponse();

    long getBidPrice();

    void biddingSuccess(long price);

    void biddingFailed(long price, DMAdBiddingCode code);

    void destroy();

    interface NativeAdListener {
        void onAdShow();

        void onAdClick();
    }
}
