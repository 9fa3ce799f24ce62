/*
 * Adapts a JADFeed template ad to the ChannelBaseAd flow. loadAd saves the tracker and request
 * listener, builds an anonymous TemplateAd wrapper, sizes a JADSlot and starts the load. The SDK's
 * onRenderSuccess then captures the view, prices the ad and hands the wrapper to the request
 * listener. A later startRender on the wrapper reuses that captured view to report rendering to
 * the ad listener, so onRenderSuccess must come before startRender. Request-stage failures go to
 * the request listener and render-stage failures go to the ad listener, through the two notify
 * helpers.
 */
package com.bririvan.sdk.feed;

import android.content.Context;
import android.view.View;

import com.bririvan.sdk.common.bean.TemplateAd;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.jdlog.JdSdkLog;
import com.bririvan.sdk.platform.base.ChannelBaseAd;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.feed.JADFeed;
import com.jd.ad.sdk.feed.JADFeedListener;

import java.util.List;

/**
 * 京东SDK信息流
 */

public class JdFeedAd extends ChannelBaseAd {
    /**
     * Set only in the SDK's onRenderSuccess callback; startRender treats a null view as a render
     * failure.
     */
    public View view;
    /**
     * Supplied through setTemplateAdListener. While it is null, exposure and click reports still
     * go through the tracker but nothing reaches the app, and render failures are only logged.
     */
    public DMTemplateAd.AdListener adListener;
    public DMTemplateAd.DislikeAdListener dislikeAdListener;
    /**
     * Cleared by destroy; after that, pricing updates are skipped and event reports receive null.
     */
    public ChannelAdTracker tracker;
    public ChannelAdRequestListener requestListener;
    /**
     * Created in loadAd, then destroyed and nulled by the wrapper's destroy.
     */
    public JADFeed jadFeed;
    public TemplateAd templateAd;

    public void loadAd(final Context context, ChannelAdTracker tracker, DMAdConfig config, final ChannelAdRequestListener requestListener) {
        try {
            //保存输入参数
            this.tracker = tracker;
            this.requestListener = requestListener;

            //初始化一个空的广告模版
            this.templateAd = new TemplateAd() {
                @Override
                public void startRender() {
                    // Succeeds only when an ad listener is registered and the view from
                    // onRenderSuccess exists. The view is attached and the ad marked ready before
                    // onRenderSuccess fires, so the listener sees a complete ad.
                    try {
                        //回调广告SDK渲染结果
                        if (adListener != null) {
                            if (templateAd != null && view != null) {
                                JdSdkLog.logInfo("信息流广告回调渲染成功");
                                templateAd.setView(view);
                                templateAd.setReady(true);
                                adListener.onRenderSuccess();
                            } else {
                                notifyRenderFailed("信息流页面View渲染为空");
                            }
                        } else {
                            JdSdkLog.logError("信息流广告渲染成功,但对象为空,无法回调");
                        }
                    } catch (Throwable t) {
                        notifyRenderFailed("开始渲染出现异常: " + t);
                    }
                }

                @Override
                public void setTemplateAdListener(DMTemplateAd.AdListener l) {
                    adListener = l;
                }

                @Override
                public void setDislikeAdListener(DMTemplateAd.DislikeAdListener l) {
                    dislikeAdListener = l;
                }

                @Override
                public void biddingSuccess(long bidPrice) {
                    ChannelBaseAd.platformAdBiddingSuccessReport(context, JdFeedAd.this.tracker, "京东->信息流->应用层竞价成功->");
                }

                @Override
                public void biddingFailed(long price, DMAdBiddingCode code) {
                    ChannelBaseAd.platformAdBiddingFailedReport(context, JdFeedAd.this.tracker, "京东->信息流->应用层竞价失败->");
                }

                @Override
                public void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> biddingOrderTracker, ChannelAdTracker tracker, long price, DMAdBiddingCode code) {
                    // With no list passed in there is nothing to append the failure tracker to.
                    if (biddingOrderTracker == null) {
                        return;
                    }
                    // Built from the tracker argument, not from the field that destroy clears.
                    UnionTracker.UnionDspTracker dspTracker = OpenUtils.createChannelTracker(tracker, "聚合SDK->京东->信息流->组装竞价失败Tracker->");
                    biddingOrderTracker.add(dspTracker);
                }

                @Override
                public void destroy() {
                    //置空原始对象,停止上报相关事件
                    if (JdFeedAd.this.tracker != null) {
                        JdFeedAd.this.tracker = null;
                    }
                    //销毁三方SDK对象
                    if (jadFeed != null) {
                        jadFeed.destroy();
                        jadFeed = null;
                    }
                }
            };

            //获取用户输入的尺寸,如果没有设置,则取默认的尺寸
            float viewWidth = config.getViewWidth();
            float viewHeight = config.getViewHeight();
            JdSdkLog.logInfo("用户设置的信息流页面尺寸, width = " + viewWidth + " dp, height = " + viewHeight + " dp");
            if (viewWidth <= 0) {
                viewWidth = OpenUtils.px2dip(context, OpenUtils.getScreenWidth(context));
            }

            if (viewHeight <= 0) {
                viewHeight = 130;
            }

            //获取广告广告大小
            JADSlot slot = new JADSlot.Builder()
                    .setSlotID(tracker.getChannelCodeId())
                    .setSize(viewWidth, viewHeight)
                    .setCloseButtonHidden(false)
                    .build();

            //创建原始广告SDK对象
            jadFeed = new JADFeed(context, slot);

            //开始请求广告
            jadFeed.loadAd(new JADFeedListener() {
                @Override
                public void onLoadSuccess() {

                }

                @Override
                public void onLoadFailure(int errCode, String errMsg) {
                    //请求广告失败
                    JdSdkLog.logError("信息流广告请求失败, code= " + errCode + " ,msg= " + errMsg);
                    // The request listener receives only the SDK's message; the error code appears
                    // only in the log.
                    if (JdFeedAd.this.requestListener != null) {
                        JdFeedAd.this.requestListener.onFailed(JdFeedAd.this.tracker, errMsg);
                    }
                }

                @Override
                public void onRenderSuccess(View view) {
                    try {
                        //回调请求成功结果
                        if (JdFeedAd.this.requestListener != null) {
                            // If the request listener is null nothing happens here, not even
                            // storing the view, so a later startRender reports a render failure.
                            if (view != null && templateAd != null && jadFeed != null) {
                                //拿到广告视图,保存起来,供后续回调使用
                                JdFeedAd.this.view = view;

                                //核对模版广告的价格结果
                                int ecpm = jadFeed.getExtra().getPrice();
                                // The price is in fen, as the log text states. Zero or below means
                                // no valid bid: an ecpm of 0 fails the request instead of bidding.
                                if (ecpm < 1) {
                                    notifyRequestFailed("信息流广告原价低于1分钱,不参与竞价,广告请求失败, ecpm = " + ecpm);
                                    return;
                                }

                                //根据原始价格核算出价
                                int profitMargin = JdFeedAd.this.tracker != null ? JdFeedAd.this.tracker.getProfitMargin() : 0;
                                long originPrice = ecpm;
                                long bidPrice = ChannelBaseAd.getPrice(originPrice, profitMargin);

                                //更新和冲刷请求结果
                                if (JdFeedAd.this.tracker != null) {
                                    // The tracker records both the raw price and the adjusted bid,
                                    // plus a timestamp.
                                    JdFeedAd.this.tracker.setPrice(originPrice);
                                    JdFeedAd.this.tracker.setBidPrice(bidPrice);
                                    JdFeedAd.this.tracker.setBidTs(ChannelBaseAd.getTime());
                                }

                                JdSdkLog.logInfo("信息流广告原价 = " + ecpm + " 分,现价 = " + bidPrice + " 分");

                                //最后设置模版的价格
                                templateAd.setBidPrice(bidPrice);

                                //回调,表示广告物料已经获取,需要渲染页面
                                JdFeedAd.this.requestListener.onSuccess(templateAd, JdFeedAd.this.tracker);
                            } else {
                                notifyRequestFailed("广告模版对象为空,请求失败");
                            }
                        }
                    } catch (Throwable t) {
                        notifyRequestFailed("请求处理异常: " + t);
                    }
                }

                @Override
                public void onRenderFailure(int errCode, String errMsg) {
                    //渲染广告失败
                    notifyRenderFailed("信息流广告渲染失败,msg: " + errMsg);
                }

                @Override
                public void onExposure() {
                    //曝光回调
                    if (adListener != null) {
                        adListener.onAdShow();
                    }
                    // Sent whether or not an ad listener is set.
                    ChannelBaseAd.platformAdShowReport(context, JdFeedAd.this.tracker, "京东->信息流->曝光事件->");
                }

                @Override
                public void onClick() {
                    //点击回调
                    if (adListener != null) {
                        adListener.onAdClick();
                    }
                    ChannelBaseAd.platformAdClickReport(context, JdFeedAd.this.tracker, "京东->信息流->点击事件->");
                }

                @Override
                public void onClose() {
                    //关闭广告回调
                    if (dislikeAdListener != null) {
                        // A close is surfaced as a dislike choice at index 0 with a fixed reason
                        // text.
                        dislikeAdListener.onItemClick(0, "不感兴趣");
                    }
                }
            });
        } catch (Throwable t) {
            // Any exception thrown during setup is reported with the tracker parameter.
            if (requestListener != null) {
                requestListener.onFailed(tracker, "信息流广告请求异常: " + t);
            }
        }
    }

    /**
     * Logs the message, then forwards it to the request listener; used for failures up to the
     * onSuccess handoff.
     */
    public final void notifyRequestFailed(String msg) {
        JdSdkLog.logError(msg);

        //请求阶段失败,通知接入层
        if (requestListener != null) {
            requestListener.onFailed(tracker, msg);
        }
    }

    /**
     * Logs the message, then forwards it to the ad listener with a generic failure result; before
     * setTemplateAdListener is called it only logs.
     */
    public final void notifyRenderFailed(String msg) {
        JdSdkLog.logError(msg);

        //渲染阶段失败,通知广告层
        if (adListener != null) {
            adListener.onRenderFail(ErrorResult.failed(), msg);
        }
    }
}
