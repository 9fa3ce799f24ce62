package com.bririvan.sdk.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.bririvan.sdk.baidulog.BaiduSdkLog;
import com.bririvan.sdk.common.bean.TemplateAd;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.platform.base.ChannelBaseAd;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.bririvan.sdk.platform.utils.OpenUtils;

import java.util.List;

/**
 * 百度模版信息流
 */
public class FeedAdLoader extends ChannelBaseAd {
    public TemplateAd templateAd;
    public ExpressResponse response;
    public ChannelAdTracker tracker;
    public ChannelAdRequestListener requestListener;
    public DMTemplateAd.AdListener adListener;

    public void load(Context context, ChannelAdTracker tracker, ChannelAdRequestListener listener) {
        try {
            this.tracker = tracker;
            this.requestListener = listener;
            templateAd = new TemplateAd() {
                @Override
                public void startRender() {
                    if (response != null) {
                        response.render();
                    } else {
                        renderFailed("信息流广告对象为空,渲染失败");
                    }
                }

                @Override
                public void setTemplateAdListener(DMTemplateAd.AdListener listener) {
                    adListener = listener;
                }

                @Override
                public void biddingSuccess(long price) {
                    ChannelBaseAd.platformAdBiddingSuccessReport(context, FeedAdLoader.this.tracker, "百度->信息流->应用层竞价成功->");
                }

                @Override
                public void biddingFailed(long price, DMAdBiddingCode code) {
                    ChannelBaseAd.platformAdBiddingFailedReport(context, FeedAdLoader.this.tracker, "百度->信息流->应用层竞价失败->");
                }

                @Override
                public void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> loss, ChannelAdTracker channelAdTracker, long price, DMAdBiddingCode code) {
                    if (loss != null) {
                        loss.add(OpenUtils.createChannelTracker(channelAdTracker, "聚合SDK->百度->信息流->组装竞价失败Tracker->"));
                    }
                }

                @Override
                public void destroy() {
                    FeedAdLoader.this.tracker = null;
                    response = null;
                }
            };
            new BaiduNativeManager(context, tracker.getChannelCodeId()).loadExpressAd(new BaiduNativeManager.FeedExpressAdListener() {
                @Override
                public void onNativeLoad(List<ExpressResponse> responses) {
                    try {
                        if (requestListener == null) {
                            return;
                        }
                        if (responses == null || responses.isEmpty() || templateAd == null) {
                            requestFailed("渠道返回的信息流广告为空");
                            return;
                        }
                        response = responses.get(0);
                        String ecpm = response.getECPMLevel();
                        long price = TextUtils.isEmpty(ecpm) ? 0 : Long.valueOf(ecpm);
                        if (price < 1) {
                            requestFailed("信息流广告原价低于1分钱,不参与竞价,广告请求失败, ecpm = " + price);
                            return;
                        }
                        ChannelAdTracker current = FeedAdLoader.this.tracker;
                        long bidPrice = ChannelBaseAd.getPrice(price, current != null ? current.getProfitMargin() : 0);
                        if (current != null) {
                            current.setPrice(price);
                            current.setBidPrice(bidPrice);
                            current.setBidTs(ChannelBaseAd.getTime());
                        }
                        BaiduSdkLog.info("信息流广告原价 = " + price + " 分,现价 = " + bidPrice + " 分");
                        response.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                            @Override
                            public void onAdRenderSuccess(View view, float width, float height) {
                                if (adListener != null && templateAd != null && view != null) {
                                    templateAd.setView(view);
                                    templateAd.setReady(true);
                                    adListener.onRenderSuccess();
                                } else {
                                    renderFailed("信息流页面View渲染为空");
                                }
                            }

                            @Override
                            public void onAdRenderFail(View view, String reason, int code) {
                                renderFailed("信息流广告渲染失败,msg: " + reason);
                            }

                            @Override
                            public void onAdExposed() {
                                if (adListener != null) {
                                    adListener.onAdShow();
                                }
                                ChannelBaseAd.platformAdShowReport(context, FeedAdLoader.this.tracker, "百度->信息流->曝光事件->");
                            }

                            @Override
                            public void onAdClick() {
                                if (adListener != null) {
                                    adListener.onAdClick();
                                }
                                ChannelBaseAd.platformAdClickReport(context, FeedAdLoader.this.tracker, "百度->信息流->点击事件->");
                            }
                        });
                        templateAd.setBidPrice(bidPrice);
                        requestListener.onSuccess(templateAd, current);
                    } catch (Throwable e) {
                        requestFailed("请求处理异常: " + e);
                    }
                }

                @Override
                public void onNativeFail(int code, String message) {
                    requestFailed("信息流广告请求失败, code= " + code + " ,msg= " + message);
                }

                @Override
                public void onNoAd(int code, String message) {
                    requestFailed("信息流广告无填充, code= " + code + " ,msg= " + message);
                }
            });
        } catch (Throwable e) {
            if (listener != null) {
                listener.onFailed(tracker, "信息流广告请求异常: " + e);
            }
        }
    }

    public final void requestFailed(String msg) {
        BaiduSdkLog.error(msg);
        if (requestListener != null) {
            requestListener.onFailed(tracker, msg);
        }
    }

    public final void renderFailed(String msg) {
        BaiduSdkLog.error(msg);
        if (adListener != null) {
            adListener.onRenderFail(ErrorResult.failed(), msg);
        }
    }
}
