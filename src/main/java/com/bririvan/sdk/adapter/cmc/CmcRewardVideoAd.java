/*
 * Adapts a reward-video ad from DMAdSdk to the bidding-only CustomRewardVideoAdapter contract.
 * startBiddingRequest reads the placement code and reward time from serverExtra, and the request,
 * user and extra data from localExtra. It then initialises the SDK through DMSdkManager, loads a
 * template ad and reports a price or a failure to the bidding listener. The rendered ad is kept in
 * templateAd, which show, isAdReady and destory share. show only works after a successful render,
 * and close, completion, skip or destory clear the field.
 */
package com.bririvan.sdk.adapter.cmc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.chrematistes.crestgain.core.api.CMCAdConst;
import com.chrematistes.crestgain.core.api.CMCBiddingListener;
import com.chrematistes.crestgain.core.api.CMCBiddingResult;
import com.chrematistes.crestgain.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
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
 * @desc : CMC适配器
 */
public class CmcRewardVideoAd extends CustomRewardVideoAdapter {

    /**
     * Placement code from serverExtra "dm_code_id". It stays null until a bidding request carries
     * it, and getNetworkPlacementId turns null or empty into "".
     */
    public String codeId;
    /**
     * These fields are only overwritten when localExtra has the matching key, so a later request
     * without a key keeps the earlier value or the "" default.
     */
    public String requestId = "";
    public String thirdUserId = "";
    public String extraData = "";
    /**
     * Stays 30 unless serverExtra supplies "dm_reward_time", and keeps any earlier parsed value
     * across requests.
     */
    public int rewardTime = 30;

    /**
     * Only onRenderSuccess sets this; null means there is nothing to show.
     */
    public DMTemplateAd templateAd;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // Plain loads only log; ads arrive solely through startBiddingRequest.
        Logger.debug("CMC激励视频->发起正常广告请求");
    }

    @Override
    public boolean startBiddingRequest(final Context context, Map<String, Object> serverExtra,
                                       Map<String, Object> localExtra, final CMCBiddingListener biddingListener) {
        try {
            Logger.info("CMC激励视频->发起bidding竞价请求,serverExtra =" + (serverExtra == null ? "" : serverExtra.toString())
                    + " ,\nlocalExtra = " + (localExtra == null ? "" : localExtra.toString()));
            // Without a code no load is attempted, and the listener gets a failure straight away.
            if (serverExtra != null && serverExtra.containsKey("dm_code_id")) {
                codeId = (String) serverExtra.get("dm_code_id");
                if (serverExtra.containsKey("dm_reward_time")) {
                    // The value must be a decimal String, so "15" gives 15. A non-numeric or
                    // non-String value throws, and the catch below turns that into a bidding
                    // failure.
                    rewardTime = Integer.valueOf((String) serverExtra.get("dm_reward_time"));
                }
                // A null or empty localExtra leaves the request, user and extra values unchanged.
                if (localExtra != null && localExtra.size() > 0) {
                    if (localExtra.containsKey("dm_request_id")) {
                        requestId = (String) localExtra.get("dm_request_id");
                    }
                    if (localExtra.containsKey("dm_third_user_id")) {
                        thirdUserId = (String) localExtra.get("dm_third_user_id");
                    }
                    if (localExtra.containsKey("dm_extra_data")) {
                        extraData = (String) localExtra.get("dm_extra_data");
                    }
                }
                Logger.info("CMC激励视频->codeId: " + codeId + " , rewardTime: " + rewardTime + " ,userId: " + thirdUserId);
                // The SDK is initialised on every bidding request, before the config is built and
                // the ad is loaded.
                DMSdkManager.getInstance().initSdk(context, serverExtra, localExtra);
                DMAdConfig adConfig = new DMAdConfig()
                        .setRequestId(requestId)
                        .setCodeId(codeId)
                        .setThirdUserId(thirdUserId)
                        .setExtraData(extraData)
                        .setRewardTime(rewardTime);
                DMAdSdk.getInstance().loadRewardVideoAdTemplate(context, adConfig, new DMRewardAdListener() {

                    @Override
                    public void onLoadSuccess(DMTemplateAd dmTemplateAd) {}

                    @Override
                    public void onRenderFail(int p1, String msg) {
                        if (biddingListener != null) {
                            // Failures pass the SDK message through unchanged, with a null cache
                            // argument.
                            biddingListener.onC2SBiddingResultWithCache(CMCBiddingResult.fail(msg), null);
                        }
                    }

                    @Override
                    public void onLoadFail(int p1, String msg) {
                        if (biddingListener != null) {
                            biddingListener.onC2SBiddingResultWithCache(CMCBiddingResult.fail(msg), null);
                        }
                    }

                    @Override
                    public void onRenderSuccess(DMTemplateAd dmTemplateAd) {
                        // Stored before the result is reported, so show and isAdReady can use the
                        // ad once the bid wins.
                        templateAd = dmTemplateAd;

                        if (biddingListener != null) {
                            //价格单位 分
                            long price = dmTemplateAd.getBidPrice();
                            String token = ViewUtils.createBidToken();
                            // The rendered ad and a log prefix are wrapped as the bid object
                            // handed to the success result.
                            BiddingTemplateCmc bidAd = new BiddingTemplateCmc(dmTemplateAd, "CMC激励视频->");
                            biddingListener.onC2SBiddingResultWithCache(CMCBiddingResult.success(price, token, bidAd, CMCAdConst.CURRENCY.RMB_CENT), null);
                        }
                    }
                });

            } else {
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(CMCBiddingResult.fail("广告位Id获取失败"), null);
                }
            }
        } catch (Throwable throwable) {
            // Any Throwable, including the cast and parse errors from the extras, becomes a
            // failure result instead of propagating.
            Logger.error("CMC激励视频->竞价广告请求异常 : " + throwable);
            if (biddingListener != null) {
                biddingListener.onC2SBiddingResultWithCache(CMCBiddingResult.fail("广告请求异常"), null);
            }
        }

        // Returns true on every path, failures included, because the real outcome goes through the
        // listener.
        return true;
    }

    @Override
    public void show(Activity activity) {
        // When OpenUtils.checkActivity rejects the activity, show returns without touching the ad
        // or notifying anyone.
        if (!OpenUtils.checkActivity(activity)) {
            return;
        }
        // A null or not-ready ad is skipped silently, with no play-failed callback.
        if (templateAd != null && templateAd.isReady()) {
            // The listener is attached before showRewardVideoAd so that show-time events reach
            // mImpressionListener.
            templateAd.setRewardAdListener(new DMTemplateAd.RewardAdListener() {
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
                    // Clearing the field makes isAdReady false, so the same ad cannot be shown
                    // twice.
                    templateAd = null;
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdClosed();
                    }
                }

                @Override
                public void onVideoError() {
                    if (mImpressionListener != null) {
                        // Video errors always report the fixed code "-1".
                        mImpressionListener.onRewardedVideoAdPlayFailed("-1", "播放失败");
                    }
                }

                @Override
                public void onVideoComplete() {
                    // Completion clears the ad too; a later onAdClose just sets null again.
                    templateAd = null;
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayEnd();
                    }
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, Bundle bundle) {
                    // An invalid reward produces no callback, and the bundle is ignored.
                    if (isRewardValid) {
                        if (mImpressionListener != null) {
                            mImpressionListener.onReward();
                        }
                    }
                }

                @Override
                public void onSkipVideo() {
                    // A skip is reported as a close, so no play-end event is sent.
                    templateAd = null;
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdClosed();
                    }
                }
            });

            templateAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public boolean isAdReady() {
        // Readiness needs both a rendered ad and the SDK's own isReady.
        if (templateAd != null && templateAd.isReady()) {
            return true;
        }
        return false;
    }

    /**
     * 第三方SDK的广告位ID
     */
    @Override
    public String getNetworkPlacementId() {
        // Null or empty codes become "", so callers never receive null.
        String codeid = TextUtils.isEmpty(codeId) ? "" : codeId;
        Logger.debug("CMC激励视频->getNetworkPlacementId() -> codeId = " + codeid);
        return codeid;
    }

    /**
     * 第三方SDK版本号
     */
    @Override
    public String getNetworkSDKVersion() {
        return DMAdSdk.config().getSdkVersion();
    }

    @Override
    public String getNetworkName() {
        return "Domob";
    }

    @Override
    public void destory() {
        // The null check makes repeated destory calls do nothing after the first.
        if (templateAd != null ) {
            templateAd.destroy();
            templateAd = null;
        }
    }
}
