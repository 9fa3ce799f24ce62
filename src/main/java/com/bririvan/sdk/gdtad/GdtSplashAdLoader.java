package com.bririvan.sdk.gdtad;

import android.content.Context;
import android.view.ViewGroup;

import com.bririvan.sdk.common.bean.TemplateAd;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.log.GdtSdkLog;
import com.bririvan.sdk.platform.base.ChannelBaseAd;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * @brief 广点通开屏
 */
public class GdtSplashAdLoader extends ChannelBaseAd {
    public TemplateAd templateAd;
    public SplashAD splashAd;
    public ChannelAdTracker tracker;
    public ChannelAdLoadListener loadListener;
    public DMTemplateAd.SplashAdListener splashListener;

    public void load(final Context context, final ChannelAdTracker tracker, final ChannelAdLoadListener loadListener) {
        try {
            this.tracker = tracker;
            this.loadListener = loadListener;
            templateAd = new TemplateAd() {
                @Override
                public void startRender() {
                    if (null != GdtSplashAdLoader.this.loadListener) {
                        if (null != templateAd && null != splashAd && splashAd.isValid()) {
                            templateAd.setReady(true);
                            GdtSplashAdLoader.this.loadListener.onRenderSuccess(templateAd, "广点通");
                        } else {
                            GdtSplashAdLoader.this.loadListener.onRenderFail(ErrorResult.failed(), "开屏广告渲染失败");
                        }
                    }
                }

                @Override
                public void showSplashAd(final ViewGroup container) {
                    if (null == container || null == splashAd) {
                        GdtSdkLog.error("开屏展示失败,展示容器或广告对象为空");
                        notifyClose();
                        return;
                    }
                    container.post(() -> {
                        try {
                            splashAd.showAd(container);
                        } catch (Throwable e) {
                            GdtSdkLog.error("开屏广告曝光异常: " + e);
                            notifyClose();
                        }
                    });
                }

                @Override
                public void setSplashAdListener(DMTemplateAd.SplashAdListener listener) {
                    splashListener = listener;
                }

                @Override
                public void biddingSuccess(long price) {
                    ChannelBaseAd.platformAdBiddingSuccessReport(context, GdtSplashAdLoader.this.tracker, "GDT->开屏->应用层竞价成功->");
                }

                @Override
                public void biddingFailed(long price, DMAdBiddingCode code) {
                    ChannelBaseAd.platformAdBiddingFailedReport(context, GdtSplashAdLoader.this.tracker, "GDT->开屏->应用层竞价失败->");
                }

                @Override
                public void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> dspTrackers, ChannelAdTracker tracker, long price, DMAdBiddingCode code) {
                    if (null != dspTrackers) {
                        dspTrackers.add(OpenUtils.createChannelTracker(tracker, "聚合SDK->GDT->开屏->组装竞价失败Tracker->"));
                    }
                }

                @Override
                public void destroy() {
                    GdtSplashAdLoader.this.tracker = null;
                }
            };
            splashAd = new SplashAD(context, tracker.getChannelCodeId(), new SplashADListener() {
                @Override
                public void onADLoaded(long expireTimestamp) {
                    try {
                        if (null != GdtSplashAdLoader.this.loadListener && null != splashAd && null != templateAd) {
                            int ecpm = splashAd.getECPM();
                            if (ecpm < 1) {
                                loadFailed("开屏广告原价低于1分钱,不参与竞价,广告请求失败, ecpm = " + ecpm);
                                return;
                            }
                            int profitMargin = null != GdtSplashAdLoader.this.tracker ? GdtSplashAdLoader.this.tracker.getProfitMargin() : 0;
                            long bidPrice = ChannelBaseAd.getPrice(ecpm, profitMargin);
                            if (null != GdtSplashAdLoader.this.tracker) {
                                GdtSplashAdLoader.this.tracker.setPrice(ecpm);
                                GdtSplashAdLoader.this.tracker.setBidPrice(bidPrice);
                                GdtSplashAdLoader.this.tracker.setBidTs(ChannelBaseAd.getTime());
                            }
                            GdtSdkLog.info("开屏广告原价 = " + ecpm + " 分,现价 = " + bidPrice + " 分");
                            templateAd.setBidPrice(bidPrice);
                            GdtSplashAdLoader.this.loadListener.onLoadSuccess(templateAd, GdtSplashAdLoader.this.tracker);
                        }
                    } catch (Throwable e) {
                        loadFailed("请求处理异常: " + e);
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    loadFailed("开屏广告请求失败: " + (null != adError ? adError.getErrorMsg() : ""));
                }

                @Override
                public void onADPresent() {
                }

                @Override
                public void onADExposure() {
                    if (null != splashListener) {
                        splashListener.onAdShow();
                    }
                    ChannelBaseAd.platformAdShowReport(context, GdtSplashAdLoader.this.tracker, "GDT->开屏->曝光事件->");
                }

                @Override
                public void onADClicked() {
                    if (null != splashListener) {
                        splashListener.onAdClick();
                    }
                    ChannelBaseAd.platformAdClickReport(context, GdtSplashAdLoader.this.tracker, "GDT->开屏->点击事件->");
                }

                @Override
                public void onADTick(long millisUntilFinished) {
                }

                @Override
                public void onADDismissed() {
                    notifyClose();
                }
            }, 0);
            splashAd.fetchAdOnly();
        } catch (Throwable e) {
            if (null != loadListener) {
                loadListener.onLoadFail(tracker, "开屏广告请求异常: " + e);
            }
        }
    }

    public final void loadFailed(String msg) {
        GdtSdkLog.error(msg);
        if (null != loadListener) {
            loadListener.onLoadFail(tracker, msg);
        }
    }

    public final void notifyClose() {
        if (null != splashListener) {
            splashListener.onAdClose(2);
        }
    }
}
