/*
 * Requests one reward-video ad, wraps the first returned ad in a TemplateAd handed to the channel
 * listener, then prepares its video and reports render success or failure. The TemplateAd's
 * methods play the video, report bidding wins and losses, and release the loader. Both the ad and
 * the render step read and write this loader's fields (videoUrl, videoFile, bidTs, responseId,
 * rewardListener), so a later show call sees whatever the video step stored. Calls run as
 * constructor, then loadAd, which starts rendering itself. showRewardVideoAd can only play once
 * rendering has stored a local file or a playable URL.
 */
package com.bririvan.sdk.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bririvan.sdk.ads.ui.RewardVideoPlayActivity;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.click.VideoLoader;
import com.bririvan.sdk.common.bean.TemplateAd;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.callback.AdRequestCallback;
import com.bririvan.sdk.tracking.AdTrackingReporter;
import com.bririvan.sdk.tracking.ImpressionCache;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 多盟激励视频广告请求、渲染类。
 */
public class RewardVideoLoader extends AdRequester {

    /**
     * Holds the application context taken in the constructor, not the caller's context, and is
     * used for requests, video loading and bid reports.
     */
    public Context context;

    /**
     * Supplies the code id and request id for the request and is passed to the play activity;
     * release sets it to null.
     */
    public DMAdConfig adConfig;

    /**
     * Set by loadAd and notified of every load and render outcome; each use is null-checked, so
     * after release these callbacks are dropped.
     */
    public ChannelAdLoadListener loadListener;

    /**
     * Set through the TemplateAd's setRewardAdListener and read only when the video is shown,
     * either to report an error or to pass to the play activity.
     */
    public DMTemplateAd.RewardAdListener rewardListener;

    /**
     * Created once per loader and updated with bid time and prices; the same instance goes to
     * every load callback and to the play activity.
     */
    public ChannelAdTracker tracker;

    /**
     * Set when VideoLoader finds or downloads a local copy; show needs this or videoUrl.
     */
    public File videoFile;

    /**
     * Set when VideoLoader reports an online-playable URL.
     */
    public String videoUrl;

    /**
     * 以responseId为键的标记，广告加载成功时置为false
     */
    public static Map<String, Boolean> exposedMap = new ConcurrentHashMap<>();

    /**
     * 以responseId为键的标记，广告加载成功时置为false
     */
    public static Map<String, Boolean> clickedMap = new ConcurrentHashMap<>();

    /**
     * 广告请求成功的时间
     */
    public long bidTs = 0L;

    /**
     * 广告请求成功后生成的responseId
     */
    public String responseId = "";

    public RewardVideoLoader(Context ctx, DMAdConfig config) {
        super(ctx);
        // Keeps the application context rather than the activity that may have been passed in.
        context = ctx.getApplicationContext();
        adConfig = config;

        // The tracker is tagged with the Domob DSP id and the code id before any request is made.
        tracker = new ChannelAdTracker();
        tracker.setDspId(UnionConfig.UnionDspId.UNION_DOMOB.getNumber());
        tracker.setDmCodeId(config.getCodeId());
        // The template id depends on the orientation of the context passed to the constructor.
        if (OpenUtils.isVertical(ctx)) {
            tracker.setTemplateId(10002);
        } else {
            tracker.setTemplateId(70001);
        }

    }

    /**
     * 广告请求
     *
     * @param listener 广告加载的监听类
     */
    public void loadAd(ChannelAdLoadListener listener) {
        // Stored before the request so the asynchronous callbacks can reach it.
        loadListener = listener;

        boolean isVertical = OpenUtils.isVertical(context);
        // The impression is built from the code id and current orientation and sent with the
        // configured request id.
        DMAdsApi.RTBAdsRequest.Impression imp = ImpressionCache.getInstance().buildImpression(adConfig.getCodeId(), isVertical);
        requestAd(context, imp, adConfig.getRequestId(), new AdRequestCallback() {
            @Override
            public void onSuccess(final List<DMAdsApi.RTBAdsResponseInfo.Seat.Ad> ads, final int dspId) {
                try {
                    // The success time is stamped on the tracker and later passed to the play
                    // activity.
                    bidTs = getCurrentTime();
                    if (tracker != null) {
                        tracker.setBidTs(bidTs);
                    }
                    // A fresh responseId is made on each successful response and keys this
                    // response's entries in the static flag maps.
                    responseId = ViewUtils.newRequestId();
                    Logger.info(getLogTag() + "广告请求成功的时间: " + bidTs + " ms" + ",responseId : " + responseId);
                    // Only the first ad is used; a null or empty list ends as a load failure.
                    if (ads != null && ads.size() > 0) {
                        final DMAdsApi.RTBAdsResponseInfo.Seat.Ad mAd = ads.get(0);
                        if (mAd != null) {
                            // Both flags for this response start as false; the maps are static and
                            // shared by every loader.
                            exposedMap.put(responseId, false);
                            clickedMap.put(responseId, false);
                            // The anonymous ad captures mAd and dspId but reads the loader's
                            // fields when each method runs, not when the ad is created.
                            final TemplateAd nativeAd = new TemplateAd() {
                                @Override
                                public void showRewardVideoAd(Activity activity) {
                                    try {
                                        Logger.info(getLogTag() + "广告准备播放");
                                        if (mAd != null) {
                                            // Both sources are missing if show is called before
                                            // render success or after a render failure, and the
                                            // listener then gets onVideoError.
                                            if (videoFile == null && TextUtils.isEmpty(videoUrl)) {
                                                Logger.error(getLogTag() + "视频本地文件和链接都为空,播放失败");
                                                if (rewardListener != null) {
                                                    rewardListener.onVideoError();
                                                }
                                            } else {
                                                if (activity != null) {
                                                    // Playback is posted to the activity's UI thread,
                                                    // and any failure there is reported through
                                                    // onVideoError.
                                                    activity.runOnUiThread(() -> {
                                                        try {
                                                            // setupAd hands the ad, video source, tracker and
                                                            // listener to the play activity through a static
                                                            // call, so it runs before the activity is started.
                                                            RewardVideoPlayActivity.setupAd(adConfig, mAd,
                                                                    dspId, videoUrl,
                                                                    videoFile, tracker, bidTs, responseId, rewardListener);
                                                            Intent intent = new Intent(activity, RewardVideoPlayActivity.class);
                                                            // The activity is started in a new task.
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            activity.startActivity(intent);
                                                            ViewUtils.handleActivityStart(activity);
                                                        } catch (Throwable e) {
                                                            Logger.error(getLogTag() + "跳转激励视频页面出现异常: " + e);
                                                            if (rewardListener != null) {
                                                                rewardListener.onVideoError();
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    Logger.error(getLogTag() + "传入的Activity为空,视频播放失败");
                                                    if (rewardListener != null) {
                                                        rewardListener.onVideoError();
                                                    }
                                                }
                                            }
                                        } else {
                                            Logger.error(getLogTag() + "广告数据为空,视频播放失败");
                                            if (rewardListener != null) {
                                                rewardListener.onVideoError();
                                            }
                                        }
                                    } catch (Throwable e) {
                                        // Exceptions outside the UI-thread block are only logged,
                                        // with no listener callback.
                                        Logger.error(getLogTag() + "广告显示出现异常 : " + e);
                                    }
                                }

                                @Override
                                public void setRewardAdListener(DMTemplateAd.RewardAdListener listener) {
                                    // The listener is stored on the loader, so show and the play
                                    // activity use the latest one set.
                                    rewardListener = listener;
                                }

                                @Override
                                public void biddingSuccess(long winPrice) {
                                    // A win is reported once through the base reporter and once to
                                    // the ad's win-notice URLs with the winning price.
                                    reportBidSuccess(context, tracker, "激励视频->");
                                    if (mAd != null) {
                                        AdTrackingReporter.reportBiddingWinUrls(mAd.getWinNoticeUrlList(),
                                                winPrice, getLogTag());
                                    } else {
                                        Logger.error(getLogTag() + "DMAdData对象为空,竞价成功上报失败");
                                    }
                                }

                                @Override
                                public void biddingFailed(long lossPrice,
                                                          DMAdBiddingCode winChannel) {
                                    // A loss is reported through the base reporter and to the ad's
                                    // loss URL with the loss price and winning channel.
                                    reportBidFailure(context, tracker, "激励视频->");
                                    if (mAd != null) {
                                        AdTrackingReporter.reportBidding(mAd.getLnurl(),
                                                lossPrice, winChannel, getLogTag());
                                    } else {
                                        Logger.error(getLogTag() + "DMAdData对象为空,竞价失败无法上报");
                                    }
                                }

                                @Override
                                public void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> failedDspTrackers,
                                                                 ChannelAdTracker baseTracker,
                                                                 long lossPrice, DMAdBiddingCode winChannel) {
                                    // Appends a tracker built from baseTracker to the caller's
                                    // list when the list is not null, then reports the loss URL;
                                    // unlike biddingFailed, it makes no reportBidFailure call.
                                    if (failedDspTrackers != null) {
                                        failedDspTrackers.add(OpenUtils.createChannelTracker(baseTracker,
                                                "聚合SDK->" + getLogTag() + "组装竞价失败Tracker->"

                                        ));
                                    }
                                    if (mAd != null) {
                                        AdTrackingReporter.reportBidding(mAd.getLnurl(),
                                                lossPrice, winChannel, getLogTag());
                                    } else {
                                        Logger.error(getLogTag() + "DMAdData对象为空,竞价失败无法上报");
                                    }
                                }

                                @Override
                                public void destroy() {
                                    // Destroying the ad releases the whole loader, since the ad
                                    // shares its fields.
                                    release();
                                }
                            };
                            // The ad's bid price is copied to the ad and to both price fields of
                            // the tracker.
                            long bidPrice = mAd.getBidPrice();
                            nativeAd.setBidPrice(bidPrice);
                            if (tracker != null) {
                                tracker.setPrice(bidPrice);
                                tracker.setBidPrice(bidPrice);
                            }
                            // Load success is reported before rendering starts, so the ad is not
                            // yet marked ready at this point.
                            if (loadListener != null) {
                                loadListener.onLoadSuccess(nativeAd, tracker);
                            }
                            // Rendering runs after onLoadSuccess and completes through
                            // notifyRenderSuccess or notifyRenderFail.
                            renderVideo(mAd, nativeAd);
                        } else {
                            if (loadListener != null) {
                                loadListener.onLoadFail(tracker, getLogTag() + "广告内容为空");
                            }
                        }
                    } else {
                        if (loadListener != null) {
                            loadListener.onLoadFail(tracker, getLogTag() + "数据为空");
                        }
                    }
                } catch (Throwable e) {
                    // Any exception in the success path, including in renderVideo setup, becomes a
                    // load failure carrying the exception text.
                    if (loadListener != null) {
                        loadListener.onLoadFail(tracker, getLogTag() + "数据请求出错 : " + e);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (loadListener != null) {
                    // A failed request forwards only the message to the listener.
                    loadListener.onLoadFail(tracker, message);
                }
            }
        });
    }

    /**
     * 视频渲染
     *
     * @param ad   广告数据
     * @param templateAd 回调给外部的模板广告
     */
    public final void renderVideo(DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad, TemplateAd templateAd) {
        try {
            Logger.info(getLogTag() + "开始渲染");
            // Reads the material now, though it is used only for the video URL below.
            DMAdsApi.RTBAdsResponseInfo.Seat.Ad.Material material = ad.getMaterial();
            // Only video creatives render; any other creative type fails with an unsupported-type
            // message.
            if (ad.getCreativeType() == DMAdsApi.RTBAdsResponseInfo.Seat.Ad.CreativeType.Video) {
                // VideoLoader resolves the material's video URL and ends in one of four callbacks
                // that fill videoUrl or videoFile.
                new VideoLoader(context, material.getVideoUrl(), getLogTag(), new VideoLoader.VideoLoadCallback() {
                    @Override
                    public void onOnlinePlayable(String anyAvailableUrl) {
                        // A streamable URL is enough to mark the ad ready without waiting for a
                        // download.
                        videoUrl = anyAvailableUrl;
                        notifyRenderSuccess(templateAd);
                    }

                    @Override
                    public void onLocalFileFound(File localFile) {
                        // A cached local file is used directly and the ad is ready at once.
                        videoFile = localFile;
                        notifyRenderSuccess(templateAd);
                    }

                    @Override
                    public void onVideoReady(File localFile, boolean playAfterDownload) {
                        // The downloaded file is always stored, but render success is signalled
                        // only when playAfterDownload is true; otherwise the file is stored with
                        // no render callback.
                        videoFile = localFile;
                        if (playAfterDownload) {
                            notifyRenderSuccess(templateAd);
                        }
                    }

                    @Override
                    public void onLoadFailed(String reason) {
                        // Download or lookup failures reach the listener as a render failure with
                        // VideoLoader's reason.
                        notifyRenderFail(reason);
                    }
                });
            } else {
                notifyRenderFail("广告类型暂不支持");
            }
        } catch (Throwable e) {
            // Any exception here, such as one thrown by the loader, is turned into a render
            // failure.
            notifyRenderFail("开始渲染出现异常 : " + e);
        }
    }

    /**
     * Marks the ad ready before telling the listener, so the ad already reports ready inside
     * onRenderSuccess; the channel name is passed as a fixed string.
     */
    public final void notifyRenderSuccess(TemplateAd ad) {
        if (ad != null) {
            ad.setReady(true);
        }
        if (loadListener != null) {
            loadListener.onRenderSuccess(ad, "多盟");
        }
    }

    /**
     * Logs the message with the tag and reports a generic failed result to the listener along with
     * it.
     */
    public final void notifyRenderFail(String msg) {
        Logger.error(getLogTag() + msg);
        if (loadListener != null) {
            loadListener.onRenderFail(ErrorResult.failed(), msg);
        }
    }

    /**
     * 对象置空
     */
    public void release() {
        // Clears the config, listeners, video file, time and responseId, so later callbacks find
        // null listeners and are skipped.
        try {
            responseId = "";
            adConfig = null;
            rewardListener = null;
            loadListener = null;
            videoFile = null;
            bidTs = 0L;
        } catch (Throwable e) {
            Logger.error(getLogTag() + "页面销毁异常: " + e);
        }
    }

    /**
     * This tag prefixes every log line and failure message built in this class.
     */
    @Override
    public String getLogTag() {
        return "多盟->激励视频->";
    }
}
