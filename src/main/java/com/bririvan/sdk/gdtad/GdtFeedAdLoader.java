package com.bririvan.sdk.gdtad;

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
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * @brief 广点通模版信息流
 */
public class GdtFeedAdLoader extends ChannelBaseAd {
    public TemplateAd templateAd;
    public NativeExpressADView adView;
    public ChannelAdTracker tracker;
    public ChannelAdRequestListener requestListener;
    public DMTemplateAd.AdListener adListener;
    public DMTemplateAd.DislikeAdListener dislikeAdListener;

    public void load(final Context context, final ChannelAdTracker tracker, final ChannelAdRequestListener requestListener) {
        try {
            this.tracker = tracker;
            this.requestListener = requestListener;
            templateAd = new TemplateAd() {
                @Override
                public void startRender() {
                    if (null != adView) {
                        adView.render();
                    } else {
                        renderFailed("信息流广告对象为空,渲染失败");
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
                    ChannelBaseAd.platformAdBiddingSuccessReport(context, GdtFeedAdLoader.this.tracker, "GDT->信息流->应用层竞价成功->");
                }

                @Override
                public void biddingFailed(long price, DMAdBiddingCode code) {
                    ChannelBaseAd.platformAdBiddingFailedReport(context, GdtFeedAdLoader.this.tracker, "GDT->信息流->应用层竞价失败->");
                }

                @Override
                public void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> dspTrackers, ChannelAdTracker tracker, long price, DMAdBiddingCode code) {
                    if (null != dspTrackers) {
                        dspTrackers.add(OpenUtils.createChannelTracker(tracker, "聚合SDK->GDT->信息流->组装竞价失败Tracker->"));
                    }
                }

                @Override
                public void destroy() {
                    GdtFeedAdLoader.this.tracker = null;
                    if (null != adView) {
                        adView.destroy();
                        adView = null;
                    }
                }
            };
            NativeExpressAD expressAD = new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), tracker.getChannelCodeId(),
                    new NativeExpressAD.NativeExpressADListener() {
                        @Override
                        public void onADLoaded(List<NativeExpressADView> adList) {
                            try {
                                if (null == GdtFeedAdLoader.this.requestListener) {
                                    return;
                                }
                                if (null == adList || adList.isEmpty() || null == templateAd) {
                                    requestFailed("渠道返回的信息流广告为空");
                                    return;
                                }
                                adView = adList.get(0);
                                int ecpm = adView.getECPM();
                                if (ecpm < 1) {
                                    requestFailed("信息流广告原价低于1分钱,不参与竞价,广告请求失败, ecpm = " + ecpm);
                                    return;
                                }
                                int profitMargin = null != GdtFeedAdLoader.this.tracker ? GdtFeedAdLoader.this.tracker.getProfitMargin() : 0;
                                long bidPrice = ChannelBaseAd.getPrice(ecpm, profitMargin);
                                if (null != GdtFeedAdLoader.this.tracker) {
                                    GdtFeedAdLoader.this.tracker.setPrice(ecpm);
                                    GdtFeedAdLoader.this.tracker.setBidPrice(bidPrice);
                                    GdtFeedAdLoader.this.tracker.setBidTs(ChannelBaseAd.getTime());
                                }
                                GdtSdkLog.info("信息流广告原价 = " + ecpm + " 分,现价 = " + bidPrice + " 分");
                                templateAd.setBidPrice(bidPrice);
                                GdtFeedAdLoader.this.requestListener.onSuccess(templateAd, GdtFeedAdLoader.this.tracker);
                            } catch (Throwable e) {
                                requestFailed("请求处理异常: " + e);
                            }
                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            requestFailed("信息流广告请求失败: " + (null != adError ? adError.getErrorMsg() : ""));
                        }

                        @Override
                        public void onRenderSuccess(NativeExpressADView view) {
                            if (null != adListener && null != templateAd) {
                                templateAd.setView(view);
                                templateAd.setReady(true);
                                adListener.onRenderSuccess();
                            }
                        }

                        @Override
                        public void onRenderFail(NativeExpressADView view) {
                            renderFailed("信息流广告渲染失败");
                        }

                        @Override
                        public void onADExposure(NativeExpressADView view) {
                            if (null != adListener) {
                                adListener.onAdShow();
                            }
                            ChannelBaseAd.platformAdShowReport(context, GdtFeedAdLoader.this.tracker, "GDT->信息流->曝光事件->");
                        }

                        @Override
                        public void onADClicked(NativeExpressADView view) {
                            if (null != adListener) {
                                adListener.onAdClick();
                            }
                            ChannelBaseAd.platformAdClickReport(context, GdtFeedAdLoader.this.tracker, "GDT->信息流->点击事件->");
                        }

                        @Override
                        public void onADClosed(NativeExpressADView view) {
                            if (null != dislikeAdListener) {
                                dislikeAdListener.onItemClick(0, "不感兴趣");
                            }
                        }
                    });
            expressAD.loadAD(1);
        } catch (Throwable e) {
            if (null != requestListener) {
                requestListener.onFailed(tracker, "信息流广告请求异常: " + e);
            }
        }
    }

    public final void requestFailed(String msg) {
        GdtSdkLog.error(msg);
        if (null != requestListener) {
            requestListener.onFailed(tracker, msg);
        }
    }

    public final void renderFailed(String msg) {
        GdtSdkLog.error(msg);
        if (null != adListener) {
            adListener.onRenderFail(ErrorResult.failed(), msg);
        }
    }
}
