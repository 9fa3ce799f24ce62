/*
 * Wraps a splash ad from the JD ad SDK in the aggregation layer's TemplateAd contract.
 * loadSplashAd stores the listener and tracker, builds an anonymous TemplateAd whose show, bidding
 * and destroy methods act on this object's fields, then creates a JADSplash and starts loading. JD
 * callbacks drive the rest: load success prices the ad and hands the TemplateAd to the load
 * listener, and render success stores the view and marks it ready. Exposure, click and close reach
 * the splash listener set through the TemplateAd and the platform reports. showSplashAd works only
 * after render success has set splashView.
 */
package com.bririvan.sdk.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bririvan.sdk.common.bean.TemplateAd;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.platform.base.ChannelBaseAd;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.splash.JADSplash;
import com.jd.ad.sdk.splash.JADSplashListener;

import java.util.List;

public class JdSplashAd extends ChannelBaseAd {

    public ChannelAdLoadListener loadListener;

    public TemplateAd templateAd;

    /**
     * Set only through the TemplateAd's setSplashAdListener; while null, show, click and close
     * events go only to the platform reports and notifyClose does nothing.
     */
    public DMTemplateAd.SplashAdListener splashListener;

    public JADSplash jdSplash;

    public ChannelAdTracker tracker;

    /**
     * Stays null until onRenderSuccess, so showing before rendering finishes takes the failure
     * path and closes the ad.
     */
    public View splashView;

    public void loadSplashAd(Context context, ChannelAdTracker tracker, DMAdConfig adConfig, ChannelAdLoadListener loadListener) {
        try {
            //赋值广告加载监听，加载信息
            this.loadListener = loadListener;

            // Kept on the instance because destroy clears it; callbacks read
            // JdSplashAd.this.tracker and so report with null after destroy, while the outer catch
            // uses the parameter.
            this.tracker = tracker;

            //创建开屏广告展示对象对象
            templateAd = new TemplateAd() {
                /**
                 * 展示开屏广告
                 * @param viewGroup 开屏广告展示容器
                 */
                @Override
                public void showSplashAd(ViewGroup viewGroup) {
                    try {
                        // A missing view or container counts as a failed show and is reported as a
                        // close, so the caller is not left waiting.
                        if (null == splashView || null == viewGroup) {
                            Logger.error("开屏展示失败,展示容器或展示View为空,展示View是否为空: " + (null == splashView));
                            //广告展示失败
                            notifyClose();
                            return;
                        }
                        //显示开屏广告View
                        viewGroup.post(() -> {
                            // Runs later on the container's queue, outside the enclosing try, so
                            // it needs its own catch to turn an addView failure into a close.
                            try {
                                viewGroup.addView(splashView);
                            } catch (Throwable e) {
                                Logger.error("开屏广告曝光异常: " + e);
                                //广告曝光异常
                                notifyClose();
                            }
                        });
                    } catch (Throwable e) {
                        Logger.error("开屏广告显示异常: " + e);
                        //广告曝光异常
                        notifyClose();
                    }
                }

                /**
                 * 开屏广告监听器
                 * @param splashAdListener 开屏广告监听器
                 */
                @Override
                public void setSplashAdListener(DMTemplateAd.SplashAdListener splashAdListener) {
                    splashListener = splashAdListener;
                }

                @Override
                public void biddingSuccess(long bidPrice) {
                    // Reports with the instance tracker; bidPrice is not passed on.
                    ChannelBaseAd.platformAdBiddingSuccessReport(context, JdSplashAd.this.tracker, "京东->开屏->应用层竞价成功->");
                }

                /**
                 * 竞价失败
                 *
                 * @param price 应用层竞价时所出的价,单位分
                 * @param code  竞价返回码
                 */
                @Override
                public void biddingFailed(long price, DMAdBiddingCode code) {
                    ChannelBaseAd.platformAdBiddingFailedReport(context, JdSplashAd.this.tracker, "京东->开屏->应用层竞价失败->");
                }

                @Override
                public void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> unionDspTrackers, ChannelAdTracker tracker, long price, DMAdBiddingCode code) {
                    // A null list is skipped; otherwise a tracker built from the passed-in
                    // tracker, not the instance field, is appended.
                    if (null != unionDspTrackers) {
                        unionDspTrackers.add(OpenUtils.createChannelTracker(tracker, "聚合SDK->京东->开屏->组装竞价失败Tracker->"));
                    }
                }

                @Override
                public void destroy() {
                    //释放广告数据
                    if (null != JdSplashAd.this.tracker) {
                        JdSplashAd.this.tracker = null;
                    }
                    // Destroys the JD object and clears the field, so a second destroy call does
                    // nothing.
                    if (null != jdSplash) {
                        jdSplash.destroy();
                        jdSplash = null;
                    }
                }
            };

            //获取开屏广告的窗口尺寸
            float width = adConfig.getViewWidth();
            float height = adConfig.getViewHeight();
            Logger.info("用户设置的开屏页面尺寸, width = " + width + " dp, height = " + height + " dp");

            // A size of zero or below means the caller gave none; the full screen size, converted
            // from pixels to dp, is used instead, one axis at a time.
            if (width <= 0.0F) {
                width = OpenUtils.px2dip(context, OpenUtils.getScreenWidth(context));
            }
            if (height <= 0.0F) {
                height = OpenUtils.px2dip(context, OpenUtils.getScreenHeight(context));
            }

            //初始化开屏SDK对象
            jdSplash = new JADSplash(context, new JADSlot.Builder()
                    .setSlotID(tracker.getChannelCodeId())
                    .setSize(width, height)
                    //传递容忍度时间
                    .setTolerateTime(3.f)
                    .setSkipTime(5)
                    .setSkipButtonHidden(false)
                    .build());

            //请求参数,接口回调
            jdSplash.loadAd(new JADSplashListener() {
                @Override
                public void onLoadSuccess() {

                    try {
                        // If either is null the result is dropped and the load listener hears
                        // nothing.
                        if (null != loadListener && null != templateAd) {
                            //广告原始接取价格
                            int priceInt = jdSplash.getJADExtra().getPrice();

                            //开屏广告原价不低于1分钱才参与聚合竞价
                            if (priceInt < 1) {
                                notifyLoadFail("开屏广告原价低于1分钱,不参与竞价,广告请求失败, ecpm = " + priceInt);
                                return;
                            }

                            //获取渠道广告/应用层广告利润率
                            int profitRation = 0;
                            if (null != JdSplashAd.this.tracker)
                                profitRation = JdSplashAd.this.tracker.getProfitMargin();

                            //计算渠道业务层竞价价格
                            long bidPrice = getPrice(priceInt, profitRation);

                            //赋值渠道原价、竞价价格和竞价时间
                            if (null != JdSplashAd.this.tracker) {
                                // Raw price, bid price and bid time are written to the tracker
                                // before the listener is called, so it can read them.
                                JdSplashAd.this.tracker.setPrice(priceInt);
                                JdSplashAd.this.tracker.setBidPrice(bidPrice);
                                JdSplashAd.this.tracker.setBidTs(getTime());
                            }

                            Logger.info("开屏广告原价 = " + priceInt + " 分,现价 = " + bidPrice + " 分");

                            //赋值广告竞价价格
                            templateAd.setBidPrice(bidPrice);
                            //发起广告加载成功回调
                            loadListener.onLoadSuccess(templateAd, JdSplashAd.this.tracker);
                        }
                    } catch (Throwable e) {
                        // Any exception here, including a failure reading the JD extra, ends as a
                        // load failure with the instance tracker.
                        notifyLoadFail("请求处理异常: " + e);
                    }
                }

                /**
                 * 广告请求失败
                 *
                 * @param code 错误码
                 * @param msg  错误信息
                 */
                @Override
                public void onLoadFailure(int code, String msg) {
                    Logger.error("开屏广告请求失败, code= " + code + " ,msg= " + msg);
                    // Only the message is passed on; the JD error code goes to the log.
                    if (null != loadListener)
                        loadListener.onLoadFail(JdSplashAd.this.tracker, msg);
                }

                /**
                 * 广告渲染成功
                 */
                @Override
                public void onRenderSuccess(View splashAdView) {
                    // The view is stored before setReady so a show triggered by the ready state
                    // finds it.
                    splashView = splashAdView;

                    //设置资源准备完毕
                    if (null != templateAd)
                        templateAd.setReady(true);

                    //发起广告渲染成功回调
                    if (null != loadListener) {
                        loadListener.onRenderSuccess(templateAd, "京东");
                    }
                }

                /**
                 * 广告渲染失败
                 *
                 * @param code 错误码
                 * @param msg  错误信息
                 */
                @Override
                public void onRenderFailure(int code, String msg) {
                    Logger.error("开屏广告渲染失败, code= " + code + " ,msg= " + msg);
                    if (null != loadListener) {
                        // Forwards the JD code and message as they are.
                        loadListener.onRenderFail(code, msg);
                    }
                }

                /**
                 * 广告展现回调
                 */
                @Override
                public void onExposure() {
                    if (null != splashListener)
                        splashListener.onAdShow();

                    // The show report is sent whether or not a splash listener is set.
                    ChannelBaseAd.platformAdShowReport(context, JdSplashAd.this.tracker, "京东->开屏->曝光事件->");
                }

                /**
                 * 广告点击回调
                 */
                @Override
                public void onClick() {
                    if (null != splashListener)
                        splashListener.onAdClick();

                    ChannelBaseAd.platformAdClickReport(context, JdSplashAd.this.tracker, "京东->开屏->点击事件->");
                }

                /**
                 * 当广告关闭时触发
                 */
                @Override
                public void onClose() {
                    // An SDK close maps to onAdClose(2), the same code used for a failed show.
                    notifyClose();
                }
            });

        } catch (Throwable e) {
            // Setup failures, such as an exception while reading the config or building the slot,
            // are reported with the tracker parameter.
            if (null != loadListener) {
                loadListener.onLoadFail(tracker, "开屏广告请求异常: " + e);
            }
        }
    }

    /**
     * Logs first, then reports with the instance tracker, which is null after destroy.
     */
    public final void notifyLoadFail(String message) {
        Logger.error(message);
        if (null != loadListener)
            loadListener.onLoadFail(tracker, message);
    }

    /**
     * Shared by SDK close and every show failure; both report close code 2.
     */
    public final void notifyClose() {
        if (null != splashListener)
            splashListener.onAdClose(2);
    }

}
