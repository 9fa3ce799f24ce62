package com.bririvan.sdk.common.bean;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

import java.util.List;

/**
 * 模板广告的基类: 各广告类型只重写自己用到的方法
 */
public abstract class TemplateAd implements DMTemplateAd {

    private View view;
    public long bidPrice;
    public boolean ready;

    @Override
    public View getTemplateView() {
        return view;
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    @Override
    public void startRender() {
    }

    @Override
    public void showSplashAd(ViewGroup viewGroup) {
    }

    @Override
    public void showInteractionAd(Activity activity) {
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
    }

    @Override
    public void setTemplateAdListener(AdListener adListener) {
    }

    @Override
    public void setTemplateAdListener(AdInteractionListener adInteractionListener) {
    }

    @Override
    public void setSplashAdListener(SplashAdListener splashAdListener) {
    }

    @Override
    public void setRewardAdListener(RewardAdListener rewardAdListener) {
    }

    @Override
    public void setDislikeAdListener(DislikeAdListener dislikeAdListener) {
    }

    @Override
    public long getBidPrice() {
        return bidPrice;
    }

    @Override
    public void setBidPrice(long bidPrice) {
        this.bidPrice = bidPrice;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public void biddingSuccess(long price) {
    }

    @Override
    public void biddingFailed(long price, DMAdBiddingCode code) {
    }

    @Override
    public void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> dspTrackers, ChannelAdTracker tracker, long price, DMAdBiddingCode code) {
    }

    @Override
    public void destroy() {
    }
}
