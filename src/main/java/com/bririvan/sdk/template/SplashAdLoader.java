package com.bririvan.sdk.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.bririvan.sdk.baidulog.BaiduSdkLog;
import com.bririvan.sdk.common.bean.TemplateAd;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.platform.base.ChannelBaseAd;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.utils.OpenUtils;

import java.util.List;

/**
 * 百度开屏
 */
public class SplashAdLoader extends ChannelBaseAd {
    public TemplateAd templateAd;
    public SplashAd splashAd;
    public ChannelAdTracker tracker;
    public ChannelAdLoadListener loadListener;
    public DMTemplateAd.SplashAdListener splashListener;
    public boolean cached = false;
    public boolean renderRequested = false;
    private boolean cacheFailed = false;

    public void load(Context context, ChannelAdTracker tracker, ChannelAdLoadListener listener) {
        try {
            this.tracker = tracker;
            this.loadListener = listener;
            templateAd = new TemplateAd() {
                @Override
                public void startRender() {
                    //素材缓存完成后才回调渲染结果
                    renderRequested = true;
                    if (cached) {
                        notifyRender(true);
                    } else if (cacheFailed) {
                        notifyRender(false);
                    }
                }

                @Override
                public void showSplashAd(ViewGroup container) {
                    if (container == null || splashAd == null) {
                        BaiduSdkLog.error("开屏展示失败,展示容器或广告对象为空");
                        notifyClose();
                        return;
                    }
                    container.post(() -> {
                        try {
                            splashAd.show(container);
                        } catch (Throwable e) {
                            BaiduSdkLog.error("开屏广告曝光异常: " + e);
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
                    ChannelBaseAd.platformAdBiddingSuccessReport(context, SplashAdLoader.this.tracker, "百度->开屏->应用层竞价成功->");
                }

                @Override
                public void biddingFailed(long price, DMAdBiddingCode code) {
                    ChannelBaseAd.platformAdBiddingFailedReport(context, SplashAdLoader.this.tracker, "百度->开屏->应用层竞价失败->");
                }

                @Override
                public void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> loss, ChannelAdTracker channelAdTracker, long price, DMAdBiddingCode code) {
                    if (loss != null) {
                        loss.add(OpenUtils.createChannelTracker(channelAdTracker, "聚合SDK->百度->开屏->组装竞价失败Tracker->"));
                    }
                }

                @Override
                public void destroy() {
                    SplashAdLoader.this.tracker = null;
                    if (splashAd != null) {
                        splashAd.destroy();
                        splashAd = null;
                    }
                }
            };
            splashAd = new SplashAd(context, tracker.getChannelCodeId(), new SplashInteractionListener() {
                @Override
                public void onADLoaded() {
                    try {
                        if (loadListener != null && splashAd != null && templateAd != null) {
                            String ecpm = splashAd.getECPMLevel();
                            long price = TextUtils.isEmpty(ecpm) ? 0 : Long.valueOf(ecpm);
                            if (price < 1) {
                                loadFailed("开屏广告原价低于1分钱,不参与竞价,广告请求失败, ecpm = " + price);
                                return;
                            }
                            ChannelAdTracker current = SplashAdLoader.this.tracker;
                            long bidPrice = ChannelBaseAd.getPrice(price, current != null ? current.getProfitMargin() : 0);
                            if (current != null) {
                                current.setPrice(price);
                                current.setBidPrice(bidPrice);
                                current.setBidTs(ChannelBaseAd.getTime());
                            }
                            BaiduSdkLog.info("开屏广告原价 = " + price + " 分,现价 = " + bidPrice + " 分");
                            templateAd.setBidPrice(bidPrice);
                            loadListener.onLoadSuccess(templateAd, current);
                        }
                    } catch (Throwable e) {
                        loadFailed("请求处理异常: " + e);
                    }
                }

                @Override
                public void onAdFailed(String reason) {
                    loadFailed("开屏广告请求失败, msg= " + reason);
                }

                @Override
                public void onAdCacheSuccess() {
                    cached = true;
                    if (renderRequested) {
                        notifyRender(true);
                    }
                }

                @Override
                public void onAdCacheFailed() {
                    BaiduSdkLog.error("开屏广告素材缓存失败");
                    cacheFailed = true;
                    if (renderRequested) {
                        notifyRender(false);
                    }
                }

                @Override
                public void onAdPresent() {
                    if (splashListener != null) {
                        splashListener.onAdShow();
                    }
                    ChannelBaseAd.platformAdShowReport(context, SplashAdLoader.this.tracker, "百度->开屏->曝光事件->");
                }

                @Override
                public void onAdClick() {
                    if (splashListener != null) {
                        splashListener.onAdClick();
                    }
                    ChannelBaseAd.platformAdClickReport(context, SplashAdLoader.this.tracker, "百度->开屏->点击事件->");
                }

                @Override
                public void onAdDismissed() {
                    notifyClose();
                }
            });
            splashAd.load();
        } catch (Throwable e) {
            if (listener != null) {
                listener.onLoadFail(tracker, "开屏广告请求异常: " + e);
            }
        }
    }

    public final void loadFailed(String msg) {
        BaiduSdkLog.error(msg);
        if (loadListener != null) {
            loadListener.onLoadFail(tracker, msg);
        }
    }

    public final void notifyRender(boolean success) {
        if (loadListener != null) {
            if (success && templateAd != null && splashAd != null) {
                templateAd.setReady(true);
                loadListener.onRenderSuccess(templateAd, "百度");
            } else {
                loadListener.onRenderFail(ErrorResult.failed(), "开屏广告渲染失败");
            }
        }
    }

    public final void notifyClose() {
        if (splashListener != null) {
            splashListener.onAdClose(2);
        }
    }
}
