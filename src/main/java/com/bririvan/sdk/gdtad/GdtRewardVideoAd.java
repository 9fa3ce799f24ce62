/*
 * Wraps a GDT reward video ad so the aggregation layer can treat it as a TemplateAd. load stores
 * the load listener and tracker and builds the TemplateAd facade for showing, bidding reports and
 * destroy. It then creates the RewardVideoAD, applies optional server-side verification data from
 * DMAdConfig, and starts loading. Pricing happens only once the video material is cached. At that
 * point the listener receives onLoadSuccess and then a render outcome. Exposure, click,
 * completion, close and reward events go to the reward listener, which must be set through
 * setRewardAdListener before showing. Load failures, render failures and exceptions all reach the
 * load listener through loadFailed, renderFailed or onLoadFail.
 */
package com.bririvan.sdk.gdtad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.common.bean.TemplateAd;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.log.GdtSdkLog;
import com.bririvan.sdk.platform.base.ChannelBaseAd;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

/**
 * @brief 广点通激励视频
 */
public class GdtRewardVideoAd extends ChannelBaseAd {

    /**
     * 广点通激励视频广告
     */
    public RewardVideoAD rewardVideoAd;
    /**
     * GDT 请求成功后的数据,用于更新价格并曝光和点击上传三方信息
     */
    public ChannelAdTracker tracker;
    /**
     * 回调监听
     */
    public ChannelAdLoadListener loadListener;
    /**
     * SDK 提供给第三方聚合接入的广告
     */
    public TemplateAd templateAd;
    /**
     * 激励视频回调
     */
    public DMTemplateAd.RewardAdListener rewardAdListener;


    /**
     * 请求广点通激励视频广告
     */
    public void load(final Context context, final ChannelAdTracker tracker, final DMAdConfig config, final ChannelAdLoadListener loadListener) {
        // Any Throwable during setup is reported through onLoadFail. This includes a null tracker
        // hitting getChannelCodeId.
        try {
            // The listener and tracker are stored first because the SDK listener and the helper
            // methods read the fields, not the parameters.
            this.loadListener = loadListener;
            this.tracker = tracker;

            templateAd = new TemplateAd() {
                @Override
                public void showRewardVideoAd(final Activity activity) {
                    try {
                        // Showing requires an accepted activity and an ad that is valid and has
                        // not been shown yet, so the same ad cannot play twice. Every refusal or
                        // exception on this path, including one inside the UI runnable, ends in
                        // onVideoError.
                        if (OpenUtils.checkActivity(activity) && null != rewardVideoAd && rewardVideoAd.isValid() && !rewardVideoAd.hasShown()) {
                            activity.runOnUiThread(() -> {
                                try {
                                    rewardVideoAd.showAD(activity);
                                } catch (Throwable e) {
                                    GdtSdkLog.error("激励视频曝光异常: " + e);
                                    if (null != rewardAdListener) {
                                        rewardAdListener.onVideoError();
                                    }
                                }

                            });
                        } else {
                            GdtSdkLog.error("激励视频广告显示失败");
                            if (null != rewardAdListener) {
                                rewardAdListener.onVideoError();
                            }
                        }
                    } catch (Throwable e) {
                        GdtSdkLog.error("激励视频显示异常: "+e);
                        if (null != rewardAdListener) {
                            rewardAdListener.onVideoError();
                        }
                    }
                }

                @Override
                public void setRewardAdListener(DMTemplateAd.RewardAdListener listener) {
                    rewardAdListener = listener;
                }

                @Override
                public void biddingSuccess(long price) {
                    // The price argument is ignored. The report uses the price fields that
                    // onVideoCached wrote into the tracker.
                    ChannelBaseAd.platformAdBiddingSuccessReport(context, GdtRewardVideoAd.this.tracker, "GDT->激励视频->应用层竞价成功->");
                }

                @Override
                public void biddingFailed(long price, DMAdBiddingCode code) {
                    ChannelBaseAd.platformAdBiddingFailedReport(context, GdtRewardVideoAd.this.tracker, "GDT->激励视频->应用层竞价失败->");
                }

                @Override
                public void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> dspTrackers, ChannelAdTracker tracker, long price, DMAdBiddingCode code) {
                    // The failure tracker is built from the tracker argument, not from the field.
                    if (null != dspTrackers) {
                        dspTrackers.add(OpenUtils.createChannelTracker(tracker, "聚合SDK->GDT->激励视频->组装竞价失败Tracker->"));
                    }
                }

                @Override
                public void destroy() {
                    // Only the tracker is cleared here, so later reports and loadFailed calls
                    // receive a null tracker.
                    if (null != GdtRewardVideoAd.this.tracker) {
                        GdtRewardVideoAd.this.tracker = null;
                    }
                }
            };

            // 准备广点通激励视频广告
            rewardVideoAd = new RewardVideoAD(context, tracker.getChannelCodeId(), new RewardVideoADListener() {
                @Override
                public void onVideoCached() {
                    // 视频素材下载完成回调
                    try {
                        // With no load listener, the cached event is dropped entirely and no
                        // pricing happens.
                        if (null != GdtRewardVideoAd.this.loadListener) {
                            if (null != rewardVideoAd && null != templateAd) {
                                // 在成功广告请求后，获取此条广告的cpm价格, 1 等于 1分钱
                                int ecpm = rewardVideoAd.getECPM();
                                // An ecpm below one cent, such as 0, fails the load before any
                                // bidding.
                                if (ecpm < 1) {
                                    loadFailed("激励视频广告原价低于1分钱,不参与竞价,广告请求失败, ecpm = " + ecpm);
                                    return;
                                }
                                // 计算价格
                                int profitMargin = null != GdtRewardVideoAd.this.tracker ? GdtRewardVideoAd.this.tracker.getProfitMargin() : 0;
                                long bidPrice = ChannelBaseAd.getPrice(ecpm, profitMargin);
                                if (null != GdtRewardVideoAd.this.tracker) {
                                    // The raw ecpm, the adjusted bid and a timestamp are kept on
                                    // the tracker for the later bidding and event reports.
                                    GdtRewardVideoAd.this.tracker.setPrice(ecpm);
                                    GdtRewardVideoAd.this.tracker.setBidPrice(bidPrice);
                                    GdtRewardVideoAd.this.tracker.setBidTs(ChannelBaseAd.getTime());
                                }
                                GdtSdkLog.info("激励视频原价 = " + ecpm + " 分,现价 = " + bidPrice + " 分");
                                // 设置渠道报价
                                templateAd.setBidPrice(bidPrice);
                                // Load success is reported before the render outcome. The listener
                                // first gets the priced template, then either onRenderSuccess or
                                // onRenderFail in the same call.
                                GdtRewardVideoAd.this.loadListener.onLoadSuccess(templateAd, GdtRewardVideoAd.this.tracker);
                                // 资源缓存完成后回调渲染成功
                                if (rewardVideoAd.isValid()) {
                                    GdtSdkLog.info("激励视频资源缓存成功");
                                    templateAd.setReady(true);
                                    GdtRewardVideoAd.this.loadListener.onRenderSuccess(templateAd, "广点通");
                                } else {
                                    renderFailed("渠道返回的激励视频广告为空,无法渲染");
                                }
                            } else {
                                loadFailed("渠道返回的激励视频广告为空");
                            }

                        }
                    } catch (Throwable e) {
                        // An exception inside either listener call also ends here, which yields an
                        // additional onLoadFail.
                        loadFailed("请求处理异常: " + e);
                    }

                }

                @Override
                public void onADShow() {
                    // 广告展示
                }

                @Override
                public void onADExpose() {
                    // 广告曝光
                    GdtSdkLog.info("激励视频曝光");
                    if (null != rewardAdListener) {
                        rewardAdListener.onAdShow();
                    }
                    // 上报3方曝光地址
                    ChannelBaseAd.platformAdShowReport(context.getApplicationContext(), GdtRewardVideoAd.this.tracker, "GDT->激励视频->曝光事件->");
                }

                @Override
                public void onADClick() {
                    // 广告点击
                    if (null != rewardAdListener) {
                        rewardAdListener.onAdClick();
                    }
                    // 上报3方广点通渠道点击地址
                    ChannelBaseAd.platformAdClickReport(context.getApplicationContext(), GdtRewardVideoAd.this.tracker, "GDT->激励视频->点击事件->");
                }

                @Override
                public void onVideoComplete() {
                    // 视频播放完成回调
                    GdtSdkLog.info("激励视频播放完成");
                    // 视频播放完成回调
                    if (null != rewardAdListener) {
                        rewardAdListener.onVideoComplete();
                    }
                }

                @Override
                public void onADClose() {
                    // 广告页面关闭事件
                    GdtSdkLog.info("激励视频页面关闭");
                    if (null != rewardAdListener) {
                        rewardAdListener.onAdClose();
                    }

                }

                @Override
                public void onReward(Map<String, Object> map) {
                    // 广告激励发放
                    GdtSdkLog.info("激励视频广告激励发放");
                    if (null != rewardAdListener) {
                        // The reward is always passed as verified (true), with the SDK's map
                        // converted through ViewUtils.toRewardInfo.
                        rewardAdListener.onRewardArrived(true, ViewUtils.toRewardInfo(map));
                    }

                }

                @Override
                public void onError(AdError adError) {
                    // 加载激励视频失败回调
                    String msg = "";
                    // A null AdError becomes an empty failure message.
                    if (null != adError) {
                        msg = adError.getErrorMsg();
                    }
                    GdtSdkLog.error("激励视频广告请求失败: " + msg);
                    if (null != GdtRewardVideoAd.this.loadListener) {
                        GdtRewardVideoAd.this.loadListener.onLoadFail(GdtRewardVideoAd.this.tracker, msg);
                    }
                }
            });

            // 准备 GDT 服务端验证配置
            if (null != config) {
                String userID = config.getUserId();
                String extra = config.getExtra();
                if (!TextUtils.isEmpty(userID) || !TextUtils.isEmpty(extra)) {
                    ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
                    if (!TextUtils.isEmpty(userID)) {
                        builder.setUserId(userID);
                    }
                    if (!TextUtils.isEmpty(extra)) {
                        builder.setCustomData(extra);
                    }
                    rewardVideoAd.setServerSideVerificationOptions(builder.build());
                }
            }

            // 调用激励视频广告的加载
            rewardVideoAd.loadAD();
        } catch (Throwable e) {
            // The catch reports with the parameters, which match the fields assigned at the start.
            if (null != loadListener) {
                loadListener.onLoadFail(tracker, "激励视频广告请求异常: " + e);
            }
        }
    }

    /**
     * Logs the message and reports a render failure with the generic ErrorResult.failed() code.
     */
    public final void renderFailed(String msg) {
        GdtSdkLog.error(msg);
        if (null != loadListener) {
            loadListener.onRenderFail(ErrorResult.failed(), msg);
        }
    }

    /**
     * Logs the message and reports a load failure with the current tracker field, which is null
     * after destroy().
     */
    public final void loadFailed(String msg) {
        GdtSdkLog.error(msg);
        if (null != loadListener) {
            loadListener.onLoadFail(tracker, msg);
        }
    }
}
