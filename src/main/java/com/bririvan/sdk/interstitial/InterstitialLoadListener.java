/*
 * Receives the result of the interstitial load started by InterstitialChannelAd.load and turns it
 * into a priced bid. On success it takes the first ad, stores its ecpm and rejects values below 1.
 * It then derives the bid price from the tracker's profit margin, records the prices on the
 * tracker and template ad, and hands the template ad to the request listener. Finally it wires the
 * ad's interaction callbacks to the caller's listener and to the click and show reports. All
 * shared state goes through the channel ad's static accessors.
 */
package com.bririvan.sdk.interstitial;

import android.content.Context;

import com.bririvan.sdk.cache.Logger;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

/**
 * <pre>
 *     desc   : 插屏广告
 * </pre>
 */
public class InterstitialLoadListener implements KsLoadManager.InterstitialAdListener {
    public final InterstitialChannelAd channelAd;
    public final Context context;

    public InterstitialLoadListener(InterstitialChannelAd channelAd, Context context) {
        this.channelAd = channelAd;
        this.context = context;
    }

    @Override
    public void onError(int code, String msg) {
        // Load errors go straight to the request listener with the SDK message; the error code is
        // only logged.
        Logger.error("插屏广告请求失败, code= " + code + " ,msg= " + msg);
        if (InterstitialChannelAd.getRequestListener(channelAd) != null) {
            InterstitialChannelAd.getRequestListener(channelAd).onFailed(InterstitialChannelAd.getTracker(channelAd), msg);
        }
    }

    @Override
    public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
        try {
            // With no request listener the result is dropped entirely: no ecpm is stored and no
            // interaction listener is attached.
            if (InterstitialChannelAd.getRequestListener(channelAd) != null) {

                if (adList != null && adList.size() > 0) {

                    // Only the first ad is used; any others in the list are ignored.
                    InterstitialChannelAd.setInterstitialAd(channelAd,adList.get(0));

                    // The template ad is created in load before the request starts, so it is
                    // normally present here.
                    if (InterstitialChannelAd.getInterstitialAd(channelAd) != null && InterstitialChannelAd.getTemplateAd(channelAd) != null
                            ) {

                        //厂商原价
                        InterstitialChannelAd.setEcpm(channelAd,InterstitialChannelAd.getInterstitialAd(channelAd).getECPM());

                        // For example, an ecpm of 0 fails here with the message below, while 1 or
                        // more continues to pricing.
                        if (InterstitialChannelAd.getEcpm(channelAd) < 1) {
                            //厂商原价低于1分钱,不参与竞价
                            InterstitialChannelAd.notifyFailed(channelAd,"插屏广告原价低于1分钱,不参与竞价,广告请求失败, ecpm = " + InterstitialChannelAd.getEcpm(channelAd));
                            return;
                        }

                        //毛利率
                        int rate = 0;
                        // Without a tracker the margin stays 0.
                        if (InterstitialChannelAd.getTracker(channelAd) != null) {
                            rate = InterstitialChannelAd.getTracker(channelAd).getProfitMargin();
                        }

                        //现价
                        long price = InterstitialChannelAd.getPrice(InterstitialChannelAd.getEcpm(channelAd), rate);

                        // The tracker keeps the raw ecpm, the margin-adjusted bid price and the
                        // time the bid was priced.
                        if (InterstitialChannelAd.getTracker(channelAd) != null) {
                            InterstitialChannelAd.getTracker(channelAd).setPrice(InterstitialChannelAd.getEcpm(channelAd));
                            InterstitialChannelAd.getTracker(channelAd).setBidPrice(price);
                            InterstitialChannelAd.getTracker(channelAd).setBidTs(InterstitialChannelAd.getTime());
                        }

                        Logger.info("插屏广告原价 = " + InterstitialChannelAd.getEcpm(channelAd) + " 分,现价 = " + price + " 分");

                        // The template ad carries the adjusted price into the aggregation layer's
                        // bidding.
                        InterstitialChannelAd.getTemplateAd(channelAd).setBidPrice(price);

                        //回调给聚合SDK
                        InterstitialChannelAd.getRequestListener(channelAd).onSuccess(InterstitialChannelAd.getTemplateAd(channelAd), InterstitialChannelAd.getTracker(channelAd));

                        // The interaction listener is attached only after onSuccess. Each callback
                        // looks up the caller's listener at event time, so a listener set later
                        // through setTemplateAdListener still receives events.
                        InterstitialChannelAd.getInterstitialAd(channelAd).setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                if (InterstitialChannelAd.getAdListener(channelAd) != null) {
                                    InterstitialChannelAd.getAdListener(channelAd).onAdClick();
                                }

                                // The click report is sent even when no caller listener is set;
                                // the show report below follows the same rule.
                                InterstitialChannelAd.reportClick(context, InterstitialChannelAd.getTracker(channelAd), "快手->插屏->点击事件->");
                            }

                            @Override
                            public void onAdShow() {
                                if (InterstitialChannelAd.getAdListener(channelAd) != null) {
                                    InterstitialChannelAd.getAdListener(channelAd).onAdShow();
                                }
                                InterstitialChannelAd.reportShow(context, InterstitialChannelAd.getTracker(channelAd), "快手->插屏->曝光事件->");
                            }

                            @Override
                            public void onAdClosed() {
                                Logger.debug("\u63d2\u5c4f\u2f34\u544a\u2eda\u2faf\u5173\u95ed");
                                // Close is only forwarded to the caller; no close report is made.
                                if (InterstitialChannelAd.getAdListener(channelAd) != null) {
                                    InterstitialChannelAd.getAdListener(channelAd).onAdClose();
                                }

                            }

                            @Override
                            public void onPageDismiss() {

                            }

                            @Override
                            public void onVideoPlayError(int code, int extra) {
                                Logger.error("插屏视频播放出错, code = " + code + " , extra = " + extra);
                                if (InterstitialChannelAd.getAdListener(channelAd) != null) {
                                    // A playback error is forwarded as a render failure that
                                    // carries the SDK's code; extra is only logged.
                                    InterstitialChannelAd.getAdListener(channelAd).onRenderFail(code, "插屏视频播放出错");
                                }
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                Logger.debug("插屏视频播放完成");
                            }

                            @Override
                            public void onVideoPlayStart() {
                                Logger.debug("插屏视频播放开始");
                            }

                            @Override
                            public void onSkippedAd() {

                            }
                        });

                    } else {
                        InterstitialChannelAd.notifyFailed(channelAd,"渠道返回的插屏广告为空,无法展示");
                    }
                } else {
                    InterstitialChannelAd.notifyFailed(channelAd,"渠道无插屏广告信息返回");
                }
            }
        } catch (Throwable throwable) {
            // A throwable from any step above ends here as a failure notice to the request
            // listener.
            InterstitialChannelAd.notifyFailed(channelAd,"请求处理异常: " + throwable);
        }
    }

    @Override
    public void onRequestResult(int adNumber) {

    }

}
