/*
 * Wraps the Domob rewarded-video template ad as a TopOn custom adapter that takes part in
 * client-side bidding. startBiddingRequest reads the placement id and reward settings from TopOn's
 * extras, initializes the Domob SDK and loads an ad. Once the ad renders, it is kept in
 * rewardVideoAd and its price is sent back to TopOn as a bid. show then attaches a listener that
 * forwards playback events to mImpressionListener, and it displays the ad. isAdReady, show and
 * destory all act on that one stored ad, which is cleared when playback ends, is skipped or
 * closes, so a bid must succeed before show can display anything.
 */
package com.bririvan.sdk.adapter.topon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.bririvan.sdk.adapter.DMSdkManager;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.ad.DMRewardAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.utils.OpenUtils;

import java.util.Map;

/**
 * 类名: TopOnRewardVideoAd
 * 描述: TopOn接入到多盟SDK的激励视频适配器
 **/
public class TopOnRewardVideoAd extends CustomRewardVideoAdapter {
    //Template
    public DMTemplateAd rewardVideoAd;
    //多盟广告id
    public String codeId;
    /**
     * These request fields keep their values across calls on the same adapter: a later request
     * whose localExtras omit a key reuses the previous value rather than going back to empty.
     */
    public String requestId = ""; // 请求ID
    public String thirdUserId = ""; //媒体用户id
    public String extraData = "";//服务端回调透传信息
    /**
     * The default of 30 stays in effect when serverExtras has no dm_reward_time.
     */
    public int rewardTime = 30;//激励视频服务器激励时间

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // Every outcome, success or failure, reaches TopOn only through biddingListener; the catch
        // below keeps any exception from leaving this method.
        try {
            Logger.info("TopOn激励视频->发起bidding竞价请求,serverExtra =" + (serverExtras == null? "": serverExtras.toString()) + " ,\nlocalExtra = " + (localExtras == null? "": localExtras.toString()));

            //serverExtra数据:TopOn平台上配置的serverExtra，如：多盟的广告位Id(codeId),如果有额外参数也可自定义字段，自行定义
            if (serverExtras != null && serverExtras.containsKey("dm_code_id")) {
                // dm_code_id is the only required key; its value must be a String, otherwise the
                // cast throws and the outer catch reports a generic failure.
                codeId = (String) serverExtras.get("dm_code_id");
                if (serverExtras.containsKey("dm_reward_time")) {
                    // The value arrives as text and is parsed, e.g. "15" gives rewardTime 15; a
                    // non-numeric string throws NumberFormatException, which ends in the outer
                    // catch and a failed bid.
                    rewardTime = Integer.valueOf((String) serverExtras.get("dm_reward_time"));
                }

                //localExtra数据:代码中设置的localExtra，如：请求ID(dm_request_id)
                if (localExtras != null && localExtras.size() > 0) {
                    if (localExtras.containsKey("dm_request_id")) {
                        requestId = (String) localExtras.get("dm_request_id");
                    }

                    if (localExtras.containsKey("dm_third_user_id")) {
                        thirdUserId = (String) localExtras.get("dm_third_user_id");
                    }

                    if (localExtras.containsKey("dm_extra_data")) {
                        extraData = (String) localExtras.get("dm_extra_data");
                    }
                }

                Logger.info("TopOn激励视频->codeId: " + codeId + " , rewardTime: " + rewardTime  + " ,userId: " + thirdUserId);

                //适配SDK初始化
                DMSdkManager.getInstance().initSdk(context, serverExtras, localExtras);

                //广告请求参数
                DMAdConfig adConfig = new DMAdConfig()
                        .setRequestId(requestId)
                        .setCodeId(codeId)
                        .setThirdUserId(thirdUserId)
                        .setExtraData(extraData)
                        .setRewardTime(rewardTime);
                // The request completes asynchronously, so this method returns before any bid is
                // known; the listener below decides the bid.
                DMAdSdk.getInstance().loadRewardVideoAdTemplate(context, adConfig, new DMRewardAdListener() {
                    @Override
                    public void onLoadSuccess(DMTemplateAd ad) {

                    }

                    @Override
                    public void onRenderSuccess(DMTemplateAd ad) {
                        try {
                            // The ad is stored before the bid is sent, so show and isAdReady can
                            // find it once TopOn picks this bid.
                            rewardVideoAd = ad; //保存到自定义变量
                            if (biddingListener != null) {
                                long bidPrice = ad.getBidPrice();
                                String authorOrCreatorId = ViewUtils.createBidToken();
                                BiddingNoticeTemplate biddingNoticeTemplateObj = new BiddingNoticeTemplate(ad, "TopOn激励视频->");
                                // The Domob bid price is passed unchanged and tagged as RMB cents,
                                // so a getBidPrice of 500 is a 5 yuan bid.
                                ATBiddingResult biddingResult = ATBiddingResult.success(bidPrice, authorOrCreatorId, biddingNoticeTemplateObj, ATAdConst.CURRENCY.RMB_CENT);
                                biddingListener.onC2SBiddingResultWithCache(biddingResult, null); //传递ATBiddingResult给TopOn的SDK
                            }
                        } catch (Throwable e) {
                            // this refers to the anonymous listener, so an exception while
                            // building the bid is reported through the same failure path as a load
                            // error, with code -2.
                            this.onLoadFail(-2, "广告请求成功后TopOn处理出现异常: " + e);
                        }
                    }

                    @Override
                    public void onLoadFail(int errCode, String errMsg) {
                        if (biddingListener != null) {
                            ATBiddingResult biddingResult = ATBiddingResult.fail(errMsg);
                            biddingListener.onC2SBiddingResultWithCache(biddingResult, null);
                        }

                    }

                    @Override
                    public void onRenderFail(int errCode, String errMsg) {
                        if (biddingListener != null) {
                            ATBiddingResult biddingResult = ATBiddingResult.fail(errMsg);
                            biddingListener.onC2SBiddingResultWithCache(biddingResult, null);
                        }
                    }
                });
            } else {
                if (biddingListener != null) {
                    // Reached when serverExtras is null or lacks dm_code_id; no Domob request is
                    // made.
                    ATBiddingResult biddingResult = ATBiddingResult.fail("广告位Id获取失败");
                    biddingListener.onC2SBiddingResultWithCache(biddingResult, null);
                }
            }
        } catch (Throwable e) {
            Logger.error("TopOn激励视频->竞价广告请求异常 : " + e);
            if (biddingListener != null) {
                ATBiddingResult biddingResult = ATBiddingResult.fail("广告请求异常");
                biddingListener.onC2SBiddingResultWithCache(biddingResult, null);
            }
        }
        // Returns true on every path, even after an error, because the result has been or will be
        // reported through biddingListener.
        return true;
    }


    //正常请求(可忽视)
    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // This path loads nothing and only logs, so ads come only from startBiddingRequest.
        Logger.debug("TopOn激励视频->发起正常广告请求");
    }

    //展示广告
    @Override
    public void show(Activity activity) {
        // If the ad is missing or not ready, or the activity fails OpenUtils.checkActivity,
        // nothing is shown and no callback fires.
        if (rewardVideoAd != null && rewardVideoAd.isReady() && OpenUtils.checkActivity(activity)) {
            rewardVideoAd.setRewardAdListener(new DMTemplateAd.RewardAdListener() {
                @Override
                public void onAdShow() {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayStart();
                    }
                }

                @Override
                public void onAdClick() {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayClicked();
                    }
                }

                @Override
                public void onAdClose() {
                    // Clearing the ad on close, completion or skip makes isAdReady false, so the
                    // same ad is not shown twice.
                    rewardVideoAd = null;
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdClosed();
                    }
                }

                @Override
                public void onVideoError() {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayFailed("-1", "播放失败");
                    }
                }

                @Override
                public void onVideoComplete() {
                    rewardVideoAd = null;
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayEnd();
                    }
                }

                @Override
                public void onRewardArrived(boolean rewardVerify, Bundle rewardBundle) {
                    // The reward is passed to TopOn only when Domob reports it as verified; the
                    // bundle is not forwarded.
                    if (rewardVerify) {
                        if (mImpressionListener != null) {
                            mImpressionListener.onReward();
                        }
                    }
                }

                @Override
                public void onSkipVideo() {
                    // A skip is reported to TopOn as a close, not as a play end.
                    rewardVideoAd = null;
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdClosed();
                    }
                }
            });
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public boolean isAdReady() {
        return rewardVideoAd != null && rewardVideoAd.isReady() ;
    }

    @Override
    public String getNetworkPlacementId() {
        // A null or empty codeId, e.g. before any bidding request, is returned as an empty string
        // rather than null.
        String placementId = codeId;
        if (TextUtils.isEmpty(placementId)) {
            placementId = "";
        }
        Logger.debug("TopOn激励视频->getNetworkPlacementId() -> codeId = " + placementId);
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return DMAdSdk.config().getSdkVersion();
    }

    //获取网络名称 Domob
    @Override
    public String getNetworkName() {
        return "Domob";
    }

    @Override
    public void destory() {
        //释放缓存对象
        if (rewardVideoAd != null) {
            // Destroys the Domob ad and drops the reference, so isAdReady reports false
            // afterwards.
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
    }

}
