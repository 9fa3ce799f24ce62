package com.zenvero.advista.mob.ad;

import android.content.Context;
import android.view.View;

import com.zenvero.advista.entity.BidRequestEntity;
import com.zenvero.advista.mob.ad.listener.AdListener;
import com.zenvero.advista.sdk.AdLoadParams;
import com.zenvero.advista.ut.Constant;

/**
 * 开屏广告：展示 Constant.SPLASH_SHOW_TIME 秒后自动关闭，Constant.SKIP_DELAY 秒后可跳过
 */
public class SplashAd extends TemplateAd {

    public SplashAd(Context context, String requestId, AdLoadParams loadParams, AdListener adListener) {
        super(context, requestId, loadParams, adListener, BidRequestEntity.SpaceScene.splash);
    }

    @Override
    void onStart() {
        adView.closeView.setVisibility(View.INVISIBLE);
        handler.postDelayed(() -> adView.closeView.setVisibility(View.VISIBLE), Constant.SKIP_DELAY * 1000L);
        startCountdown(Constant.SPLASH_SHOW_TIME);
    }

    @Override
    void onTick(int remaining) {
        adView.closeView.setText("跳过 " + remaining);
    }

    @Override
    void onCountdownEnd() {
        close();
    }
}
