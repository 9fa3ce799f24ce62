package com.bririvan.sdk.platform.interfaces.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;

import java.util.List;

/**
 * 模板广告: 开屏, 信息流, Banner, 插屏, 激励视频
 */
public interface DMTemplateAd {

    View getTemplateView();

    void setView(View view);

    void startRender();

    void showSplashAd(ViewGroup viewGroup);

    void showInteractionAd(Activity activity);

    void showRewardVideoAd(Activity activity);

    void setTemplateAdListener(AdListener adListener);

    void setTemplateAdListener(AdInteractionListener adInteractionListener);

    void setSplashAdListener(SplashAdListener splashAdListener);

    void setRewardAdListener(RewardAdListener rewardAdListener);

    void setDislikeAdListener(DislikeAdListener dislikeAdListener);

    long getBidPrice();

    void setBidPrice(long bidPrice);

    boolean isReady();

    void setReady(boolean ready);

    /**
     * 竞价成功
     *
     * @param price 竞败方的最高价
     */
    void biddingSuccess(long price);

    /**
     * 竞价失败
     *
     * @param price 竞胜方的价格
     */
    void biddingFailed(long price, DMAdBiddingCode code);

    /**
     * 聚合竞价失败: 失败的渠道tracker加入列表, 由聚合统一上报
     */
    void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> dspTrackers, ChannelAdTracker tracker, long price, DMAdBiddingCode code);

    void destroy();

    interface AdListener {
        void onAdShow();

        void onAdClick();

        void onRenderSuccess();

        void onRenderFail(int code, String msg);
    }

    interface AdInteractionListener extends AdListener {
        void onAdClose();
    }

    interface DislikeAdListener {
        void onShow();

        void onItemClick(int position, String value);

        void onClose();
    }

    interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        /**
         * @param closeType 1: 跳过或无法显示 2: 倒计时结束
         */
        void onAdClose(int closeType);
    }

    interface RewardAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoError();

        void onVideoComplete();

        void onRewardArrived(boolean rewardVerify, Bundle rewardBundle);

        void onSkipVideo();
    }
}
