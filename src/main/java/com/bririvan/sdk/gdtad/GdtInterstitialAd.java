/*
 * Wraps a GDT unified interstitial ad so the aggregation layer can treat it as a TemplateAd. load
 * rejects any Context that is not an Activity. It then builds the TemplateAd facade for rendering,
 * showing, bidding reports and destroy, creates the UnifiedInterstitialAD, and starts the request.
 * The SDK listener prices the ad on receipt and hands the template to the request listener. It
 * also forwards exposure, click, close and render events to the interaction listener. The fields
 * and the rendered flag are shared between the facade and the SDK listener, so
 * setTemplateAdListener must be called before render events arrive, or they are dropped.
 */
package com.bririvan.sdk.gdtad;

import android.app.Activity;
import android.content.Context;

import com.bririvan.sdk.common.bean.TemplateAd;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.log.GdtSdkLog;
import com.bririvan.sdk.platform.base.ChannelBaseAd;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * @brief 广点通接入插屏广告
 */
public class GdtInterstitialAd extends ChannelBaseAd {

    /**
     * SDK 提供给第三方聚合接入的广告
     */
    public TemplateAd templateAd;
    /**
     * 广点通插屏广告
     */
    public UnifiedInterstitialAD interstitialAd;
    /**
     * 三方渠道的请求参数
     */
    public ChannelAdTracker tracker;
    /**
     * 请求回调监听
     */
    public ChannelAdRequestListener requestListener;
    /**
     * 广告交互监听器
     */
    public DMTemplateAd.AdInteractionListener interactionListener;


    /**
     * @brief 请求广点通插屏广告
     */
    public void load(final Context context, final ChannelAdTracker tracker, final ChannelAdRequestListener requestListener) {
        // Any Throwable raised during setup is turned into onFailed instead of escaping to the
        // caller. This includes a null tracker hitting getChannelCodeId.
        try {
            // The listener and tracker are stored first so that fail() and the SDK callbacks can
            // reach them, even on the early return below.
            this.requestListener = requestListener;
            this.tracker = tracker;
            // The SDK constructor below casts context to Activity, so this check is what makes
            // that cast hold. Any other Context ends the request here, before the SDK is touched.
            if (!(context instanceof Activity)) {
                if (null != requestListener) {
                    requestListener.onFailed(tracker, "传入的Context必须是Activity");
                }
                return;
            }

            // 用于防止渲染状态回调被多次执行
            final boolean[] rendered = {false};

            // 接入聚合SDK，需要模版广告
            templateAd = new TemplateAd() {
                @Override
                public void startRender() {
                    // Nothing happens if no interaction listener is set, or if the SDK has already
                    // reported a render outcome.
                    if (null != interactionListener && !rendered[0]) {
                        // 模版广告
                        if (null != templateAd && null != interstitialAd && interstitialAd.isValid()) {
                            templateAd.setReady(true);
                            interactionListener.onRenderSuccess();
                        } else {
                            interactionListener.onRenderFail(ErrorResult.failed(), "插屏广告回调对象为空,渲染失败");
                        }
                    }
                }

                @Override
                public void showInteractionAd(final Activity activity) {
                    // The show call is posted to the UI thread. Exceptions thrown by show() are
                    // only logged, so the interaction listener hears nothing in that case.
                    if (null != interstitialAd && OpenUtils.checkActivity(activity)) {
                        // 只能在主线程调用
                        activity.runOnUiThread(() -> {
                            try {
                                interstitialAd.show();
                            } catch (Throwable e) {
                                GdtSdkLog.error("插屏曝光异常: " + e);
                            }
                        });
                    } else {
                        GdtSdkLog.error("插屏广告对象为空,无法调用显示接口");
                    }
                }

                @Override
                public void setTemplateAdListener(DMTemplateAd.AdInteractionListener listener) {
                    interactionListener = listener;
                }

                @Override
                public void biddingSuccess(long price) {
                    // The price argument is ignored here. The report relies on the price fields
                    // written into the tracker by onADReceive.
                    ChannelBaseAd.platformAdBiddingSuccessReport(context, GdtInterstitialAd.this.tracker, "GDT->插屏->应用层竞价成功->");
                }

                @Override
                public void biddingFailed(long price, DMAdBiddingCode code) {
                    ChannelBaseAd.platformAdBiddingFailedReport(context, GdtInterstitialAd.this.tracker, "GDT->插屏->应用层竞价失败->");
                }

                @Override
                public void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> dspTrackers, ChannelAdTracker tracker, long price, DMAdBiddingCode code) {
                    // The failure tracker is built from the tracker passed in, not from this
                    // object's field, which destroy() may already have cleared.
                    if (null != dspTrackers) {
                        dspTrackers.add(OpenUtils.createChannelTracker(tracker, "聚合SDK->GDT->插屏->组装竞价失败Tracker->"));
                    }
                }

                @Override
                public void destroy() {
                    // Once the tracker is cleared, later bidding, exposure and click reports and
                    // fail() calls receive a null tracker.
                    if (null != GdtInterstitialAd.this.tracker) {
                        GdtInterstitialAd.this.tracker = null;
                    }

                    // The ad is released and nulled. After this, showInteractionAd only logs an
                    // error and onADReceive routes to fail().
                    if (null != interstitialAd) {
                        interstitialAd.destroy();
                        interstitialAd = null;
                    }
                }
            };

            // 准备广点通广告
            interstitialAd = new UnifiedInterstitialAD((Activity) context, tracker.getChannelCodeId(), new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    try {
                        // Success is reported only while the listener, the ad and the template all
                        // still exist. destroy() may have run before the SDK answered.
                        if (null != GdtInterstitialAd.this.requestListener && null != interstitialAd && null != templateAd) {
                            // 在成功广告请求后，获取此条广告的cpm价格, 1 等于 1分钱
                            int ecpm = interstitialAd.getECPM();
                            // An ecpm below one cent, such as 0, never reaches bidding and the
                            // request fails.
                            if (ecpm < 1) {
                                fail("插屏广告原价低于1分钱,不参与竞价,广告请求失败, ecpm = " + ecpm);
                                return;
                            }
                            // 计算价格
                            int profitMargin = null != GdtInterstitialAd.this.tracker ? GdtInterstitialAd.this.tracker.getProfitMargin() : 0;
                            long bidPrice = ChannelBaseAd.getPrice(ecpm, profitMargin);
                            if (null != GdtInterstitialAd.this.tracker) {
                                // The raw ecpm, the adjusted bid and a timestamp are kept on the
                                // tracker, which the later bidding and event reports receive.
                                GdtInterstitialAd.this.tracker.setPrice(ecpm);
                                GdtInterstitialAd.this.tracker.setBidPrice(bidPrice);
                                GdtInterstitialAd.this.tracker.setBidTs(ChannelBaseAd.getTime());
                            }
                            GdtSdkLog.info("插屏广告原价 = " + ecpm + " 分,现价 = " + bidPrice + " 分");
                            // 设置渠道报价
                            templateAd.setBidPrice(bidPrice);
                            // An exception thrown inside onSuccess is caught below and also
                            // reported through fail().
                            GdtInterstitialAd.this.requestListener.onSuccess(templateAd, GdtInterstitialAd.this.tracker);
                        } else {
                            fail("插屏对象为空,无法回调请求成功");
                        }

                    } catch (Throwable e) {
                        fail("请求处理异常: " + e);
                    }
                }

                @Override
                public void onVideoCached() {
                    // 视频广告下载完成
                    GdtSdkLog.debug("插屏视频广告，视频素材下载完成");
                }

                @Override
                public void onNoAD(AdError adError) {
                    // A null AdError is passed on as an empty message.
                    String msg = "";
                    if (null != adError) {
                        msg = adError.getErrorMsg();
                    }
                    GdtSdkLog.error("插屏广告请求失败,msg= " + msg);
                    if (null != GdtInterstitialAd.this.requestListener) {
                        GdtInterstitialAd.this.requestListener.onFailed(GdtInterstitialAd.this.tracker, msg);
                    }
                }

                @Override
                public void onADExposure() {
                    // 广告已曝光
                    if (null != interactionListener) {
                        interactionListener.onAdShow();
                    }

                    // The platform exposure report is sent whether or not an interaction listener
                    // is set. The same holds for the click report below.
                    ChannelBaseAd.platformAdShowReport(context, GdtInterstitialAd.this.tracker, "GDT->插屏->曝光事件->");
                }

                @Override
                public void onADClicked() {
                    // 广告已点击
                    if (null != interactionListener) {
                        interactionListener.onAdClick();
                    }

                    ChannelBaseAd.platformAdClickReport(context, GdtInterstitialAd.this.tracker, "GDT->插屏->点击事件->");
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADClosed() {
                    // 广告已关闭
                    GdtSdkLog.debug("插屏\u2f34告\u2eda\u2faf关闭");
                    if (null != interactionListener) {
                        interactionListener.onAdClose();
                    }
                }

                @Override
                public void onRenderSuccess() {
                    if (null != interactionListener) {
                        // The flag is set only when a listener is present. Without one, a later
                        // startRender can still produce its own result.
                        rendered[0] = true;
                        if (null != templateAd) {
                            templateAd.setReady(true);
                            interactionListener.onRenderSuccess();
                        } else {
                            interactionListener.onRenderFail(ErrorResult.failed(), "插屏广告模版对象为空,渲染失败");
                        }

                    }
                }

                @Override
                public void onRenderFail() {
                    if (null != interactionListener) {
                        rendered[0] = true;
                        interactionListener.onRenderFail(ErrorResult.failed(), "插屏广告渲染失败");
                    }
                }
            });

            // The request starts here. Its outcome arrives through onADReceive or onNoAD.
            interstitialAd.loadAD();

        } catch (Throwable e) {
            // The catch uses the method parameters, which hold the same values as the fields
            // assigned at the top.
            if (null != requestListener) {
                requestListener.onFailed(tracker, "插屏广告请求异常: " + e);
            }
        }
    }

    /**
     * Logs the message and forwards it to onFailed with the current tracker field, which is null
     * after destroy().
     */
    public final void fail(String msg) {
        GdtSdkLog.error(msg);
        if (null != requestListener) {
            requestListener.onFailed(tracker, msg);
        }
    }



}
