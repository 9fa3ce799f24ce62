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
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * @brief 广点通Banner
 */
public class GdtBannerAdLoader extends ChannelBaseAd {
    public TemplateAd templateAd;
    public UnifiedBannerView bannerView;
    public ChannelAdTracker tracker;
    public ChannelAdRequestListener requestListener;
    public DMTemplateAd.AdListener adListener;
    public DMTemplateAd.DislikeAdListener dislikeAdListener;

    public void load(final Context context, final ChannelAdTracker tracker, final ChannelAdRequestListener requestListener) {
        try {
            this.tracker = tracker;
            this.requestListener = requestListener;
            if (!(context instanceof Activity)) {
                if (null != requestListener) {
                    requestListener.onFailed(tracker, "传入的Context必须是Activity");
                }
                return;
            }
            templateAd = new TemplateAd() {
                @Override
                public void startRender() {
                    if (null != adListener) {
                        if (null != templateAd && null != bannerView) {
                            templateAd.setView(bannerView);
                            templateAd.setReady(true);
                            adListener.onRenderSuccess();
                        } else {
                            adListener.onRenderFail(ErrorResult.failed(), "Banner广告对象为空,渲染失败");
                        }
                    }
                }

                @Override
                public void setTemplateAdListener(DMTemplateAd.AdListener listener) {
                    adListener = listener;
                }

                @Override
                public void setDislikeAdListener(DMTemplateAd.DislikeAdListener listener) {
                    dislikeAdListener = listener;
                }

                @Override
                public void biddingSuccess(long price) {
                    ChannelBaseAd.platformAdBiddingSuccessReport(context, GdtBannerAdLoader.this.tracker, "GDT->Banner->应用层竞价成功->");
                }

                @Override
                public void biddingFailed(long price, DMAdBiddingCode code) {
                    ChannelBaseAd.platformAdBiddingFailedReport(context, GdtBannerAdLoader.this.tracker, "GDT->Banner->应用层竞价失败->");
                }

                @Override
                public void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> dspTrackers, ChannelAdTracker tracker, long price, DMAdBiddingCode code) {
                    if (null != dspTrackers) {
                        dspTrackers.add(OpenUtils.createChannelTracker(tracker, "聚合SDK->GDT->Banner->组装竞价失败Tracker->"));
                    }
                }

                @Override
                public void destroy() {
                    GdtBannerAdLoader.this.tracker = null;
                    if (null != bannerView) {
                        bannerView.destroy();
                        bannerView = null;
                    }
                }
            };
            bannerView = new UnifiedBannerView((Activity) context, tracker.getChannelCodeId(), new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    requestFailed("Banner广告请求失败: " + (null != adError ? adError.getErrorMsg() : ""));
                }

                @Override
                public void onADReceive() {
                    try {
                        if (null == GdtBannerAdLoader.this.requestListener) {
                            return;
                        }
                        if (null == bannerView || null == templateAd) {
                            requestFailed("渠道返回的Banner广告为空");
                            return;
                        }
                        int ecpm = bannerView.getECPM();
                        if (ecpm < 1) {
                            requestFailed("Banner广告原价低于1分钱,不参与竞价,广告请求失败, ecpm = " + ecpm);
                            return;
                        }
                        int profitMargin = null != GdtBannerAdLoader.this.tracker ? GdtBannerAdLoader.this.tracker.getProfitMargin() : 0;
                        long bidPrice = ChannelBaseAd.getPrice(ecpm, profitMargin);
                        if (null != GdtBannerAdLoader.this.tracker) {
                            GdtBannerAdLoader.this.tracker.setPrice(ecpm);
                            GdtBannerAdLoader.this.tracker.setBidPrice(bidPrice);
                            GdtBannerAdLoader.this.tracker.setBidTs(ChannelBaseAd.getTime());
                        }
                        GdtSdkLog.info("Banner广告原价 = " + ecpm + " 分,现价 = " + bidPrice + " 分");
                        templateAd.setBidPrice(bidPrice);
                        GdtBannerAdLoader.this.requestListener.onSuccess(templateAd, GdtBannerAdLoader.this.tracker);
                    } catch (Throwable e) {
                        requestFailed("请求处理异常: " + e);
                    }
                }

                @Override
                public void onADExposure() {
                    if (null != adListener) {
                        adListener.onAdShow();
                    }
                    ChannelBaseAd.platformAdShowReport(context, GdtBannerAdLoader.this.tracker, "GDT->Banner->曝光事件->");
                }

                @Override
                public void onADClosed() {
                    if (null != dislikeAdListener) {
                        dislikeAdListener.onItemClick(0, "关闭");
                    }
                }

                @Override
                public void onADClicked() {
                    if (null != adListener) {
                        adListener.onAdClick();
                    }
                    ChannelBaseAd.platformAdClickReport(context, GdtBannerAdLoader.this.tracker, "GDT->Banner->点击事件->");
                }

                @Override
                public void onADLeftApplication() {
                }
            });
            bannerView.loadAD();
        } catch (Throwable e) {
            if (null != requestListener) {
                requestListener.onFailed(tracker, "Banner广告请求异常: " + e);
            }
        }
    }

    public final void requestFailed(String msg) {
        GdtSdkLog.error(msg);
        if (null != requestListener) {
            requestListener.onFailed(tracker, msg);
        }
    }
}
