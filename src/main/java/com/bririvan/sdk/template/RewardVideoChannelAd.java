/*
 * Adapts an ad SDK's reward video ad into a channel ad for the platform's bidding. loadAd builds
 * the TemplateAd handed to callers, creates the SDK ad with a listener, applies the optional user
 * id and extra from the config, and loads. When the video download succeeds, the ECPM level is
 * parsed into a price and a bid price is derived with the tracker's margin. Both are stored on the
 * tracker, then the load listener gets onLoadSuccess, the ad is marked ready and onRenderSuccess
 * follows, so no separate render call is needed. Pricing failures reach the load listener as load
 * failures, while a failed download reaches it as a render failure.
 */
package com.bririvan.sdk.template;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bririvan.sdk.common.bean.TemplateAd;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.baidulog.BaiduSdkLog;
import com.bririvan.sdk.platform.base.ChannelBaseAd;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.utils.OpenUtils;

import java.util.List;

public class RewardVideoChannelAd extends ChannelBaseAd {
    public TemplateAd templateAd;
    public RewardVideoAd rewardVideoAd;
    /**
     * Receives both load and render outcomes.
     */
    public ChannelAdLoadListener loadListener;
    public DMTemplateAd.RewardAdListener rewardListener;

    /**
     * The tracker must be non-null because its channel code id is read when the SDK ad is built; a
     * null tracker throws and is reported through listener.onLoadFail. The overrides use this
     * tracker parameter, not a field.
     */
    public void loadAd(Context context, ChannelAdTracker tracker, DMAdConfig config, ChannelAdLoadListener listener) {
        try {
            loadListener = listener;
            templateAd = new TemplateAd() {

                @Override
                public void showRewardVideoAd(Activity activity) {
                    try {
                        // The ad is shown only for an activity that OpenUtils.checkActivity
                        // accepts and an SDK ad that exists and reports ready. Every failed path,
                        // including errors thrown on the UI thread, calls onVideoError so the
                        // caller is told the video will not play.
                        if (OpenUtils.checkActivity(activity) && rewardVideoAd != null && rewardVideoAd.isReady()) {
                            activity.runOnUiThread(() -> {
                                try {
                                    // The SDK call takes no activity; the activity is used only
                                    // for the check and for the UI thread.
                                    rewardVideoAd.show();
                                } catch (Throwable error) {
                                    BaiduSdkLog.error(error + "");
                                    if (rewardListener != null) {
                                        rewardListener.onVideoError();
                                    }
                                }
                            });
                        } else {
                            BaiduSdkLog.error("");
                            if (rewardListener != null) {
                                rewardListener.onVideoError();
                            }
                        }
                    } catch (Throwable error) {
                        BaiduSdkLog.error(error + "");
                        if (rewardListener != null) {
                            rewardListener.onVideoError();
                        }
                    }
                }

                @Override
                public void setRewardAdListener(DMTemplateAd.RewardAdListener listener) {
                    rewardListener = listener;
                }

                @Override
                public void biddingSuccess(long nextPrice) {
                    ChannelBaseAd.platformAdBiddingSuccessReport(context, tracker, "");
                }

                @Override
                public void biddingFailed(long nextPrice, DMAdBiddingCode dmAdBiddingCode) {
                    ChannelBaseAd.platformAdBiddingFailedReport(context, tracker, "");
                }

                @Override
                public void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> loss, ChannelAdTracker channelAdTracker, long nextPrice, DMAdBiddingCode dmAdBiddingCode) {
                    // Adds one entry for this channel to the caller's loss list; a null list is
                    // skipped.
                    if (loss != null) {
                        loss.add(OpenUtils.createChannelTracker(channelAdTracker, ""));
                    }
                }
            };
            rewardVideoAd = new RewardVideoAd(context, tracker.getChannelCodeId(), new RewardVideoAd.RewardVideoAdListener() {
                @Override
                public void onAdShow() {
                    if (rewardListener != null) {
                        rewardListener.onAdShow();
                    }
                    ChannelBaseAd.platformAdShowReport(context, tracker, "");
                }

                @Override
                public void onAdClick() {
                    if (rewardListener != null) {
                        rewardListener.onAdClick();
                    }
                    ChannelBaseAd.platformAdClickReport(context, tracker, "");
                }

                @Override
                public void onAdClose(float playedTimes) {
                    // The played time is only logged and is not passed to the reward listener.
                    BaiduSdkLog.debug("" + playedTimes);
                    if (rewardListener != null) {
                        rewardListener.onAdClose();
                    }
                }

                @Override
                public void onVideoDownloadSuccess() {
                    try {
                        // Without a load listener the download result is ignored.
                        if (loadListener != null) {
                            if (rewardVideoAd != null && templateAd != null) {
                                String ecpm = rewardVideoAd.getECPMLevel();
                                if (!TextUtils.isEmpty(ecpm)) {
                                    // A non-numeric level throws NumberFormatException, caught
                                    // below as a load failure; a level of "0" parses to 0 and is
                                    // rejected by the check below.
                                    long price = Long.valueOf(ecpm);
                                    // Prices below 1 are treated as a failed load
                                    if (price < 1) {
                                        // Reuses this listener's own onAdFailed, so the price is
                                        // logged and sent to onLoadFail.
                                        onAdFailed("" + price);
                                        return;
                                    }
                                    // With no tracker the margin passed is 0 and no price is
                                    // stored.
                                    long bidPrice = ChannelBaseAd.getPrice(price, tracker != null ? tracker.getProfitMargin() : 0);
                                    if (tracker != null) {
                                        tracker.setPrice(price);
                                        tracker.setBidPrice(bidPrice);
                                        tracker.setBidTs(ChannelBaseAd.getTime());
                                    }
                                    BaiduSdkLog.info("" + price + "" + bidPrice + "");
                                    templateAd.setBidPrice(bidPrice);
                                    // onLoadSuccess comes before the ready flag is set, so it
                                    // still sees the ad as not ready; onRenderSuccess comes after.
                                    loadListener.onLoadSuccess(templateAd, tracker);
                                    templateAd.setReady(true);
                                    loadListener.onRenderSuccess(templateAd, "");
                                } else {
                                    onAdFailed("");
                                }
                            } else {
                                onAdFailed("");
                            }
                        }
                    } catch (Throwable throwable) {
                        onAdFailed("" + throwable);
                    }
                }

                @Override
                public void playCompletion() {
                    if (rewardListener != null) {
                        rewardListener.onVideoComplete();
                    }
                }

                @Override
                public void onRewardVerify(boolean rewardVerify) {
                    if (rewardListener != null) {
                        // The verify flag is passed as is, with null for the second argument.
                        rewardListener.onRewardArrived(rewardVerify, null);
                    }
                }

                @Override
                public void onVideoDownloadFailed() {
                    // A failed download is reported as a render failure, not a load failure.
                    failWithMessage("");
                }

                @Override
                public void onAdFailed(String err) {
                    BaiduSdkLog.error("" + (TextUtils.isEmpty(err) ? "" : err));
                    if (loadListener != null) {
                        // The raw message is passed on even when empty; only the log substitutes
                        // for it.
                        loadListener.onLoadFail(tracker, err);
                    }
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdSkip(float v) {
                    BaiduSdkLog.debug("" + v);
                }
            });
            rewardVideoAd.setShowDialogOnSkip(false);
            // Without a config, no user id or extra info is set on the SDK ad.
            if (config != null) {
                rewardVideoAd.setUserId(config.getUserId());
                rewardVideoAd.setExtraInfo(config.getExtra());
            }
            rewardVideoAd.load();
        } catch (Exception error) {
            // Exceptions thrown while building or loading the SDK ad are reported as load
            // failures.
            if (listener != null) {
                listener.onLoadFail(tracker, "" + error);
            }
        }
    }

    /**
     * Sends the message to the load listener as a render failure with ErrorResult.failed().
     */
    public final void failWithMessage(String message) {
        BaiduSdkLog.error(message);
        ChannelAdLoadListener currentListener = this.loadListener;
        if (currentListener != null) {
            currentListener.onRenderFail(ErrorResult.failed(), message);
        }
    }
}
