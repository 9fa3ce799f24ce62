package com.zenvero.advista.mob.ad.self;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenvero.advista.mob.ad.AdDataProxy;

/**
 * 自渲染广告的素材，交给媒体自行渲染；bindAdToView 绑定容器后开始曝光检测与点击处理
 */
public class NativeFeedsData {
    public final Activity activity;
    public final SelfRenderAd ad;
    public final AdDataProxy dataProxy;
    public final NMPlayerView playerView;

    public NativeFeedsData(Activity activity, SelfRenderAd ad, AdDataProxy dataProxy, NMPlayerView playerView) {
        this.activity = activity;
        this.ad = ad;
        this.dataProxy = dataProxy;
        this.playerView = playerView;
    }

    public String getImageUrl() {
        return dataProxy.getFirstImageUrl();
    }

    public String getLogoText() {
        return dataProxy.getLogoText();
    }

    public String getLogoImageUrl() {
        return dataProxy.getLogoImageUrl();
    }

    public int getECPM() {
        return dataProxy.getPrice();
    }

    /** 视频素材的播放视图，图片素材为 null */
    public View getVideoView() {
        return playerView;
    }

    public void bindAdToView(ViewGroup container, NativeAdEventListener listener) {
        if (ad.destroyed || ad.selfRenderView != null) {
            return;
        }
        ad.eventListener = listener;
        ad.selfRenderView = new SelfRenderView(container, ad);
        ad.shown = true;
        if (playerView != null) {
            playerView.play(dataProxy.getVideoUrl());
        }
        ad.checkExposure();
    }

    public void destroy() {
        ad.release();
    }
}
