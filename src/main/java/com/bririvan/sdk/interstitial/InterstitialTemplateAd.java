/*
 * Gives the aggregation layer a render, show, bid-outcome and cleanup interface over one
 * InterstitialChannelAd, which it shares with InterstitialLoadListener. The caller sets its
 * interaction listener, calls startRender to mark the ad ready, and shows it on an activity once
 * the load has delivered an ad. Bid wins and losses are reported both to the loaded ad and through
 * the tracker reports.
 */
package com.bririvan.sdk.interstitial;

import android.app.Activity;
import android.content.Context;

import com.bririvan.sdk.common.bean.TemplateAd;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

/**
 * <pre>
 *     desc   : 插屏广告
 * </pre>
 */
public class InterstitialTemplateAd extends TemplateAd {
    public final InterstitialChannelAd channelAd;
    public final Context context;

    public InterstitialTemplateAd(InterstitialChannelAd channelAd, Context context) {
        this.channelAd = channelAd;
        this.context = context;
    }

    @Override
    public void startRender() {
        // Render does nothing until a caller listener is set. The template ad read here is
        // normally this instance, which load assigned.
        if (InterstitialChannelAd.getAdListener(channelAd) != null) {
            if (InterstitialChannelAd.getTemplateAd(channelAd) != null) {
                InterstitialChannelAd.getTemplateAd(channelAd).setReady(true);
                InterstitialChannelAd.getAdListener(channelAd).onRenderSuccess();
            } else {
                InterstitialChannelAd.getAdListener(channelAd).onRenderFail(ErrorResult.failed(), "插屏广告回调对象为空,渲染失败");
            }

        }

    }

    @Override
    public void showInteractionAd(final Activity activity) {
        // Show is skipped, with only a log, when the activity check fails or no ad has been
        // loaded.
        if (!OpenUtils.checkActivity(activity) || InterstitialChannelAd.getInterstitialAd(channelAd) == null) {
            Logger.error("插屏广告对象为空,无法调用显示接口");
            return;
        }

        // The show call runs on the UI thread with a default play config; its throwables are
        // logged, not reported.
        activity.runOnUiThread(() -> {
            try {
                InterstitialChannelAd.getInterstitialAd(channelAd).showInterstitialAd(activity, new KsVideoPlayConfig.Builder().build());
            } catch (Throwable throwable) {
                Logger.error("插屏广告显示异常 : " + throwable);
            }
        });
    }

    @Override
    public void setTemplateAdListener(DMTemplateAd.AdInteractionListener adInteractionListener) {
        InterstitialChannelAd.setAdListener(channelAd, adInteractionListener);
    }

    @Override
    public void biddingSuccess(long price) {
        // The price argument is not used here; the bid report sends the ad's raw ecpm.
        InterstitialChannelAd.reportBidSuccess(channelAd);
        InterstitialChannelAd.reportBiddingSuccess(context, InterstitialChannelAd.getTracker(channelAd), "快手->插屏->应用层竞价成功->");
    }

    @Override
    public void biddingFailed(long price, DMAdBiddingCode code) {
        // The price passed here becomes the win ecpm in the exposure-failure report.
        InterstitialChannelAd.reportWinEcpmFailed(channelAd,price);
        InterstitialChannelAd.reportBiddingFailed(context,  InterstitialChannelAd.getTracker(channelAd),"快手->插屏->应用层竞价失败->");
    }

    @Override
    public void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> dspList, ChannelAdTracker baseAdTracker, long price, DMAdBiddingCode code) {
        // Unlike biddingFailed, this sends no tracker report. Instead it appends a tracker built
        // from baseAdTracker to dspList when the list is not null.
        InterstitialChannelAd.reportWinEcpmFailed(channelAd,price);
        if (dspList != null) {
            UnionTracker.UnionDspTracker dspTracker = OpenUtils.createChannelTracker(baseAdTracker, "聚合SDK->快手->插屏->组装竞价失败Tracker->");
            dspList.add(dspTracker);
        }
    }

    @Override
    public void destroy() {
        // Only the tracker is cleared; the loaded ad and listeners stay referenced, and later
        // reports receive a null tracker.
        if (InterstitialChannelAd.getTracker(channelAd) != null) {
            InterstitialChannelAd.setTracker(channelAd,(ChannelAdTracker) null);
        }
    }
}
