/*
 * Loads and shows rewarded video ads from this SDK for the mediation SDK. load puts the slot id,
 * the AdSlot's media extra, user id and ext string, and a fixed reward time into a DMAdConfig.
 * Load success is reported as soon as the ad loads, with its bid price under client bidding, and a
 * later render success is reported as a cached video. showAd registers the reward listener on the
 * main thread just before showing, turning show, click, close, error, completion, skip and reward
 * events into the matching mediation callbacks. Every method shares rewardVideoAd, which close,
 * completion, skip and destroy clear.
 */
package com.bririvan.sdk.adapter.gromore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMRewardAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.utils.OpenUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 激励视频广告
 */
public class GMRewardVideoAd extends MediationCustomRewardVideoLoader {

    /**
     * Filled in by load; userId, extraData and requestId start as empty strings and keep their
     * previous values when adSlot is null.
     */
    public String codeId, userId = "", extraData = "", requestId = "";
    /**
     * Sent with every request; nothing in this class changes it from 30.
     */
    public int rewardTime = 30;
    /**
     * Set on load success and cleared by the close, complete and skip callbacks and by onDestroy;
     * once cleared, isReadyCondition and receiveBidResult skip it.
     */
    public DMTemplateAd rewardVideoAd;

    @Override
    public void load(Context context, AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        try {
            Logger.debug("GroMore激励视频->发起bidding竞价请求,config =" + (serviceConfig == null ? "" : serviceConfig.toString()) +
                    " ,\nadSlot = " + (adSlot != null ? adSlot.toString() : ""));

            // A missing or empty network slot id fails the load with -1 before any request is
            // made.
            if (serviceConfig == null || TextUtils.isEmpty(serviceConfig.getADNNetworkSlotId())){
                callLoadFail(-1, "广告位Id获取失败");
                return;
            }

            //广告位id
            codeId = serviceConfig.getADNNetworkSlotId();
            if (adSlot != null){
                //媒体透传信息作为请求id
                requestId = adSlot.getMediaExtra();
                // The user id and ext string are passed unchanged into the config as the
                // server-side verification parameters.
                userId = adSlot.getUserID();
                extraData = adSlot.getExt();
            }

            Logger.debug("GroMore激励视频->codeId: " + codeId + " , rewardTime: " + rewardTime + " ,userId: " + userId);

            DMAdConfig adConfig = new DMAdConfig()
                    .setRequestId(requestId)
                    .setCodeId(codeId)
                    //激励视频服务端验证参数
                    .setThirdUserId(userId)
                    .setExtraData(extraData)
                    //设置奖励时长
                    .setRewardTime(rewardTime);

            //请求广告
            DMAdSdk.getInstance().loadRewardVideoAdTemplate(context, adConfig, new DMRewardAdListener() {
                @Override
                public void onLoadSuccess(DMTemplateAd ad) {
                    rewardVideoAd = ad;
                    // Success is reported on load, not on render, so load success can reach the
                    // mediation SDK before the video is cached.
                    if (isClientBidding()){

                        long bidPrice = rewardVideoAd.getBidPrice();
                        callLoadSuccess(bidPrice);
                    }else {
                        callLoadSuccess();
                    }
                }

                @Override
                public void onRenderSuccess(DMTemplateAd ad) {
                    //通知视频已缓存
                    callAdVideoCache();
                }

                @Override
                public void onLoadFail(int code, String msg) {
                    callLoadFail(code, msg);
                }

                @Override
                public void onRenderFail(int code, String msg) {
                    // A render failure still reports callLoadFail, even though load success may
                    // already have been sent.
                    callLoadFail(code, msg);
                }
            });
        } catch (Throwable e) {
            Logger.warn("GroMore激励视频->广告请求异常 : " + e);
            // Any exception or error thrown while building or sending the request becomes load
            // failure -2.
            callLoadFail(-2, "广告请求异常");
        }
    }

    @Override
    public void showAd(Activity activity) {
        // When the activity check fails or the ad is not ready, showAd returns with no log and no
        // callback.
        if (OpenUtils.checkActivity(activity)){
            if (rewardVideoAd != null && rewardVideoAd.isReady()){
                //在主线程设置监听并展示广告
                activity.runOnUiThread(() -> {
                    //监听注册方式
                    rewardVideoAd.setRewardAdListener(new DMTemplateAd.RewardAdListener() {
                        @Override
                        public void onAdShow() {
                            //视频展示
                            callRewardVideoAdShow();
                        }

                        @Override
                        public void onAdClick() {
                            //视频被点击
                            callRewardVideoAdClick();
                        }

                        @Override
                        public void onAdClose() {
                            //释放广告引用
                            rewardVideoAd = null;
                            //关闭广告
                            callRewardVideoAdClosed();
                        }

                        @Override
                        public void onVideoError() {
                            //视频播放错误
                            callRewardVideoError();
                        }

                        @Override
                        public void onVideoComplete() {
                            //释放广告引用
                            rewardVideoAd = null;
                            //回调广告完成
                            callRewardVideoComplete();
                        }

                        @Override
                        public void onRewardArrived(boolean isRewardValid, Bundle extraInfo) {
                            //是否有效 自定义参数
                            callRewardVideoRewardVerify(new MediationRewardItem() {
                                //是否完成有效奖励
                                @Override
                                public boolean rewardVerify() {
                                    // Validity comes straight from the SDK's reward event, while
                                    // the name and amount are not supplied and return null and 0.
                                    return isRewardValid;
                                }

                                //返回 奖励名字
                                @Override
                                public String getRewardName() {
                                    return null;
                                }

                                //返回总数量
                                @Override
                                public float getAmount() {
                                    return 0;
                                }

                                //获取自定义
                                @Override
                                public Map<String, Object> getCustomData() {
                                    // Builds a new map on every call by copying each Bundle key,
                                    // so a bundle with keys a and b gives a two-entry map; a null
                                    // bundle gives null, not an empty map.
                                    if (extraInfo != null){
                                        Map<String, Object> map = new HashMap<>();
                                        for (String key : extraInfo.keySet()){
                                            map.put(key, extraInfo.get(key));
                                        }
                                        return map;
                                    }else {
                                        return null;
                                    }
                                }
                            });
                        }

                        @Override
                        public void onSkipVideo() {
                            //释放广告引用
                            rewardVideoAd = null;
                            //跳过回调
                            callRewardVideoSkippedVideo();
                        }
                    });
                    //展示广告
                    rewardVideoAd.showRewardVideoAd(activity);
                });
            }
        }
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        //广告真实准备信息
        if (rewardVideoAd != null && rewardVideoAd.isReady()){
            // Overrides the answer only when the ad is ready; in every other case the base class
            // decides.
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return super.isReadyCondition();
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        //bidding竞价结果上报

        //竞价信息计算接收
        String result_lose = "价格较低";
        // Reason 2 is labelled a timeout and any other reason a low price; for reasons other than
        // 1 and 2 the log prints the raw number instead.
        if (loseReason == 2) {
            result_lose = "广告返回超时";
        }

        Logger.debug("GroMore激励视频->竞价是否成功 : " + win + " ,获胜价格 : " + winnerPrice + " ,失败原因 : " + (loseReason == 1 ? result_lose : loseReason == 2 ? result_lose : loseReason));

        // The result goes to this SDK with the ad's own bid price rather than winnerPrice, and a
        // loss is always reported as BUY_THROUGH_OTHER_CHANNEL; it is skipped once the ad was
        // closed, completed, skipped or destroyed.
        if (rewardVideoAd != null){
            //当前广告价格
            long bidPrice = rewardVideoAd.getBidPrice();
            //胜利
            if (win){
                rewardVideoAd.biddingSuccess(bidPrice);
            }else {
                //失败
                rewardVideoAd.biddingFailed(bidPrice, DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
            }
        }
    }

    public boolean isClientBidding() {
        // Bidding type 1 is treated as client bidding; this decides whether load success carries a
        // price.
        return getBiddingType() == 1;
    }

    @Override
    public void onDestroy() {
        // After the base class is torn down the ad is destroyed and cleared, so any later show or
        // bid-result call skips it.
        super.onDestroy();
        //销毁相关资源
        if (rewardVideoAd != null){
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
    }
}
