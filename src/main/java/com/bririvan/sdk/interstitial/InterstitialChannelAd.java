/*
 * Wraps one KsAdSDK interstitial load for the aggregation layer. load records the request listener
 * and tracker, creates the InterstitialTemplateAd that callers later render and show, and starts
 * an asynchronous load. InterstitialLoadListener handles the load result and stores the loaded ad
 * and its ecpm. The static accessors give that listener and the template ad access to the shared
 * fields. The bid methods then report the bidding outcome back to the loaded ad. Most failures
 * reach the request listener through fail.
 */
package com.bririvan.sdk.interstitial;

import android.content.Context;

import com.bririvan.sdk.common.bean.TemplateAd;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.platform.base.ChannelBaseAd;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;

/**
 * <pre>
 *     desc   : 插屏广告
 * </pre>
 */
public class InterstitialChannelAd extends ChannelBaseAd {
    /**
     * Set by load and read when the load result arrives; while it is null, load results are
     * dropped and fail only logs.
     */
    public ChannelAdRequestListener requestListener;
    /**
     * Set through the template ad's setTemplateAdListener and read at each ad event, so it may be
     * attached after the load has succeeded.
     */
    public DMTemplateAd.AdInteractionListener adListener;

    /**
     * First ad of the load result. It stays null until a load returns ads, and the bid reports and
     * show are skipped while it is null.
     */
    public KsInterstitialAd interstitialAd;

    public ChannelAdTracker tracker;
    public TemplateAd templateAd;
    /**
     * Raw ecpm from the loaded ad. The initial 0 keeps reportBidEcpm from reporting before a load
     * has stored a positive value.
     */
    public int ecpm = 0;

    public InterstitialChannelAd() {
        super();
    }

    /**
     * Static accessors like this one let the load listener and template ad read and write the
     * shared fields; each setter returns the value it stored.
     */
    public static int setEcpm(InterstitialChannelAd channelAd, int ecpm) {
        channelAd.ecpm = ecpm;
        return ecpm;
    }

    public static long getTime() {
        return ChannelBaseAd.getTime();
    }

    public static long getPrice(long ecpm, float rate) {
        return ChannelBaseAd.getPrice(ecpm, rate);
    }

    public static ChannelAdTracker setTracker(InterstitialChannelAd channelAd, ChannelAdTracker tracker) {
        channelAd.tracker = tracker;
        return tracker;
    }

    public static DMTemplateAd.AdInteractionListener getAdListener(InterstitialChannelAd channelAd) {
        return channelAd.adListener;
    }

    public static DMTemplateAd.AdInteractionListener setAdListener(InterstitialChannelAd channelAd, DMTemplateAd.AdInteractionListener adListener) {
        channelAd.adListener = adListener;
        return adListener;
    }

    public static KsInterstitialAd setInterstitialAd(InterstitialChannelAd channelAd, KsInterstitialAd interstitialAd) {
        channelAd.interstitialAd = interstitialAd;
        return interstitialAd;
    }

    public static void reportClick(Context context, ChannelAdTracker tracker, String msg) {
        ChannelBaseAd.platformAdClickReport(context, tracker, msg);
    }

    public static void reportWinEcpmFailed(InterstitialChannelAd channelAd, long price) {
        channelAd.reportExposureFailed(price);
    }

    public static void notifyFailed(InterstitialChannelAd channelAd, String msg) {
        channelAd.fail(msg);
    }

    public static TemplateAd getTemplateAd(InterstitialChannelAd channelAd) {
        return channelAd.templateAd;
    }

    public static void reportShow(Context context, ChannelAdTracker tracker, String msg) {
        ChannelBaseAd.platformAdShowReport(context, tracker, msg);
    }

    public static KsInterstitialAd getInterstitialAd(InterstitialChannelAd channelAd) {
        return channelAd.interstitialAd;
    }

    public static void reportBiddingSuccess(Context context, ChannelAdTracker tracker, String msg) {
        ChannelBaseAd.platformAdBiddingSuccessReport(context, tracker, msg);
    }

    public static void reportBiddingFailed(Context context, ChannelAdTracker tracker, String msg) {
        ChannelBaseAd.platformAdBiddingFailedReport(context, tracker, msg);
    }

    public static void reportBidSuccess(InterstitialChannelAd channelAd) {
        channelAd.reportBidEcpm();
    }

    public static ChannelAdTracker getTracker(InterstitialChannelAd channelAd) {
        return channelAd.tracker;
    }

    public static ChannelAdRequestListener getRequestListener(InterstitialChannelAd channelAd) {
        return channelAd.requestListener;
    }

    public static int getEcpm(InterstitialChannelAd channelAd) {
        return channelAd.ecpm;
    }

    public void load(Context context, ChannelAdTracker adTracker, ChannelAdRequestListener adRequestListener) {
        try {
            // The listener and template ad must be in place before the load starts, because the
            // load callback ignores results when there is no listener and fails when the template
            // ad is null.
            this.requestListener = adRequestListener;
            this.tracker = adTracker;
            this.templateAd = new InterstitialTemplateAd(this, context);
            if (KsAdSDK.getLoadManager() != null) {
                // The scene is keyed by the tracker's channel code id, so a null tracker, or any
                // throwable while building the scene or starting the load, ends in the catch
                // below.
                final KsScene scene = new KsScene.Builder(Long.valueOf(tracker.getChannelCodeId())).build();
                KsAdSDK.getLoadManager().loadInterstitialAd(scene, new InterstitialLoadListener(this, context));
            } else {
                // Without a load manager no load callback will ever arrive, so the failure is
                // reported at once.
                fail("插屏广告控制器为空");
            }

        } catch (Throwable throwable) {
            // This path calls the listener directly rather than through fail, so the throwable is
            // not logged.
            if (adRequestListener != null) {
                adRequestListener.onFailed(adTracker, "插屏广告请求异常: " + throwable);
            }
        }
    }

    /**
     * 上报竞价成功事件
     */
    public final void reportBidEcpm() {
        try {
            // Reports only when an ad is loaded and its ecpm is positive; if either condition is
            // missing, it just logs an error. The value sent is the raw ecpm, not the
            // margin-adjusted bid price.
            if (interstitialAd != null && ecpm > 0) {
                interstitialAd.setBidEcpm(ecpm, 0L);
            } else {
                Logger.error("插屏广告竞价成功上报失败,广告对象为空");
            }
        } catch (Throwable throwable) {
            Logger.error("插屏->上报竞价成功事件异常 : " + throwable);
        }
    }

    /**
     * 上报竞价失败事件
     */
    public final void reportExposureFailed(long price) {
        try {
            if (interstitialAd != null) {
                //广告对象存在
                AdExposureFailedReason failedReason = new AdExposureFailedReason();
                // The winning price is narrowed to int, so 250 stays 250 but values beyond int
                // range wrap around.
                failedReason.setWinEcpm((int) price);
                interstitialAd.reportAdExposureFailed(2, failedReason);
            } else {
                Logger.error("插屏广告竞价失败上报失败,广告对象为空");
            }
        } catch (Throwable throwable) {
            Logger.error("插屏->上报竞价失败事件异常 : " + throwable);
        }
    }

    /**
     * 通知失败
     */
    public final void fail(String msg) {
        // Logs first, then notifies the listener if one is set. It passes the current tracker,
        // which is null after destroy.
        Logger.error(msg);
        if (requestListener != null) {
            requestListener.onFailed(tracker, msg);
        }
    }
}
