package com.zenvero.advista.mob.ad;

import android.content.Context;
import android.view.View;

import com.zenvero.advista.entity.BidRequestEntity;
import com.zenvero.advista.mob.ad.listener.RewardAdListener;
import com.zenvero.advista.sdk.AdLoadParams;

/**
 * 激励视频广告：播放满广告位时长（缺省 15 秒）后回调 onReward，并出现关闭按钮
 */
public class RewardVideoAd extends TemplateAd {
    public boolean rewarded;

    public RewardVideoAd(Context context, String requestId, AdLoadParams loadParams, RewardAdListener adListener) {
        super(context, requestId, loadParams, adListener, BidRequestEntity.SpaceScene.reward);
    }

    @Override
    void onStart() {
        adView.closeView.setVisibility(View.INVISIBLE);
        long duration = dataProxy.getSlotDuration();
        startCountdown(duration > 0 ? (int) duration : 15);
    }

    @Override
    void onCountdownEnd() {
        rewarded = true;
        adView.closeView.setVisibility(View.VISIBLE);
        if (adListener instanceof RewardAdListener) {
            ((RewardAdListener) adListener).onReward();
        }
    }
}
