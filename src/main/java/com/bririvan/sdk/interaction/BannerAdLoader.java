/*
 * Serves banner template ads for one ad position. It first looks in a static cache shared by every
 * loader for a valid entry whose position id matches the config's code id; on a hit it returns
 * that ad at once and refills the cache in the background. On a miss it asks every channel at the
 * same time, one thread per channel, and gathers bids and report trackers in instance lists. A
 * single timer task settles the round, either when the banner timeout fires or when the last
 * channel reports back. That task reports the trackers, then runs an auction for the listener or,
 * for a background refill, passes the bids on to the cache.
 */
package com.bririvan.sdk.interaction;

import android.content.Context;

import com.bririvan.sdk.ad.ChannelAd;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.manager.AbstractAdManager;
import com.bririvan.sdk.platform.base.AbstractChannel;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.bririvan.sdk.settings.AdLoadSettings;
import com.bririvan.sdk.sync.SdkHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Banner广告请求器
 * <p>
 * 1.并发请求接口
 * 2.维护多个广告缓存(Banner广告缓存池)
 * 3.返回广告给上游
 * */
public class BannerAdLoader extends AbstractAdManager {
    // 广告缓存池
    public static List<ChannelAd> bannerCache = Collections.synchronizedList(new ArrayList<>());

    // 线程池
    public ExecutorService executor;
    // 定时器
    public Timer timeoutTimer;

    // 有效竞价列表
    public List<ChannelAd> bidAds;

    // 出价渠道的上报记录
    public List<UnionTracker.UnionDspTracker> bidTrackers;
    // 广告请求上报记录
    public List<UnionTracker.UnionDspTracker> requestTrackers;

    // 完成请求广告的渠道集合
    public List<AbstractChannel> finishedChannels;

    /**
     * 加载Banner广告
     *
     * @param context  context
     * @param config   广告参数
     * @param channels 渠道集合
     * @param callback 回调
     */
    public void loadBannerAd(Context context, DMAdConfig config,
                             List<AbstractChannel> channels, DMLoadTemplateAdListener callback) {
        // With no listener there is nowhere to deliver an ad, so the method returns before it
        // touches the cache or any channel.
        if (callback == null) {
            Logger.error("listener为空,Banner广告无法回调");
            return;
        }

        // 初始化广告缓存池
        if (bannerCache == null) {
            // The cache field is static and can be reassigned, so it is rebuilt here if something
            // has set it to null.
            bannerCache = Collections.synchronizedList(new ArrayList<>());
        }

        // 判断缓存池是否存在对应广告位的缓存
        ChannelAd cacheAd = null;
        // A location of -1 means no usable cached ad was found, which sends the method down the
        // live-request path below.
        int location = -1;
        if (bannerCache.size() > 0) {
            Logger.debug("Banner缓存池目前存在 " + bannerCache.size() + " 条广告 : " + bannerCache);

            // 存在就返回位置索引
            synchronized (bannerCache) {
                // A synchronized list still needs a manual lock to iterate, so the whole scan
                // holds the list's monitor.
                for (int i = 0; i < bannerCache.size(); i++) {
                    cacheAd = bannerCache.get(i);
                    if (cacheAd != null && cacheAd.getAdPosId().equals(config.getCodeId())) {
                        // 判断广告是否已过期
                        boolean valid = cacheAd.isValid();
                        // Expired entries are skipped but stay in the cache.
                        if (valid) {
                            // 尝试转为 DMTemplateAd 广告
                            DMTemplateAd dmBannerAd;
                            // Entries with no template ad are also skipped. The first match wins,
                            // and the listener is called while the lock is still held.
                            if ((dmBannerAd = cacheAd.getTemplateAd()) != null) {
                                location = i;
                                Logger.debug("Banner缓存池存在该广告位,渠道: " + cacheAd.getChannelName() + " ,报价: " + cacheAd.getBidPrice());
                                callback.onSuccess(dmBannerAd);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // 返回
        if (location != -1) {
            // 有缓存就移除
            bannerCache.remove(location);
            // 异步去拉取广告
            requestInBackground(context, config, channels, callback);
        } else {
            // The listener is answered by the live request below, not from the cache.
            Logger.debug("Banner缓存池没有该广告位,重新请求广告");
            // 缓存池没有该广告位的广告,即时请求
            requestBannerAds(context, config, channels, callback, false);
        }
    }

    /**
     * 请求横幅广告
     */
    public final void requestBannerAds(Context context, DMAdConfig config, List<AbstractChannel> channels,
                                  DMLoadTemplateAdListener callback, final boolean isBackground) {
        // Any exception during setup reaches the outer catch: a background refill only logs it,
        // while a foreground request reports the failure to the listener.
        try {
            // 线程池
            executor = Executors.newFixedThreadPool(channels.size());
            // These lists are fresh for each call and shared by the channel callbacks and the
            // timer task.
            finishedChannels = Collections.synchronizedList(new ArrayList<>());

            // 初始化有效的竞价列表
            bidAds = Collections.synchronizedList(new ArrayList<>());

            // 初始化上报相关数据
            requestTrackers = Collections.synchronizedList(new ArrayList<>());
            bidTrackers = Collections.synchronizedList(new ArrayList<>());

            // 定时器
            timeoutTimer = new Timer();
            // The task can start in two ways: the timer fires after the timeout, or
            // onChannelFinished runs it once it has cancelled the task. Because TimerTask.cancel
            // returns true only if the task has not run yet, one round is settled only once.
            final TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // 释放资源
                        if (finishedChannels != null) {
                            // Setting this list to null turns any late onChannelFinished call into
                            // a no-op once the round is settled.
                            finishedChannels.clear();
                            finishedChannels = null;
                        }
                        if (executor != null && !executor.isTerminated()) {
                            // On timeout, shutdownNow interrupts channel threads that are still
                            // loading.
                            executor.shutdownNow();
                            executor = null;
                        }

                        // 上报广告请求
                        if (requestTrackers != null && requestTrackers.size() > 0) {
                            UnionReporter.reportDspRequest(context, 40001, "https://u-sdk-track.example/union/req", config.getCodeId(),
                                    requestTrackers, "Banner->" + "广告请求渠道列表->");
                        }

                        // 上报出价渠道列表
                        if (bidTrackers != null && bidTrackers.size() > 0) {
                            UnionReporter.reportDspRequest(context, 40001, "https://u-sdk-track.example/union/bid", config.getCodeId(),
                                    bidTrackers, "Banner->" + "广告出价渠道列表->");
                        }

                        // A background refill never calls the listener. Its bids go to
                        // requestChannelAds along with the shared cache.
                        if (isBackground) {
                            // 后台处理Banner缓存请求
                            requestChannelAds(context, 40001, bidAds, bannerCache, config, "Banner缓存广告");
                        } else {
                            if (callback != null) {
                                // The auction only runs if at least one channel gave an ad that
                                // passed the price filter.
                                if (bidAds != null && bidAds.size() > 0) {
                                    // 请求广告
                                    ChannelAd result = runAuction(context, 40001, bidAds,
                                            config.getCodeId(), "Banner广告");

                                    // The auction winner goes to the listener, and then a
                                    // background refill is started to stock the cache.
                                    if (result != null) {
                                        // 给上游监听返回广告
                                        callback.onSuccess(result.getTemplateAd());
                                        // 请求广告兜底
                                        requestInBackground(context, config, channels, callback);
                                    } else {
                                        // Even when the auction returns nothing, a background
                                        // refill is still started.
                                        callback.onFailed(ErrorResult.failed(), "未请求到有效广告");
                                        // 本次请求所有渠道均未取到广告,兜底策略，异步取广告
                                        requestInBackground(context, config, channels, callback);
                                    }
                                } else {
                                    // No channel produced a bid before settlement, so the listener
                                    // gets a failure and a refill is started anyway.
                                    callback.onFailed(ErrorResult.failed(), "所有渠道都未请求到有效广告");
                                    // 本次请求所有渠道均未取到广告,兜底策略，异步取广告
                                    requestInBackground(context, config, channels, callback);
                                }
                            } else {
                                Logger.error("callback为空,Banner广告无法回调");
                            }
                        }
                    } catch (Throwable e) {
                        if (isBackground) {
                            Logger.error("Banner->请求完成后,聚合处理出现异常: " + e);
                        } else {
                            if (callback != null) {
                                callback.onFailed(ErrorResult.failed(), "Banner->请求完成后,处理出现异常: " + e);
                            }
                        }
                    }
                }
            };
            // Timer.schedule takes its delay in milliseconds, so a round lasts at most
            // AdLoadSettings.bannerTimeout ms.
            timeoutTimer.schedule(task, AdLoadSettings.bannerTimeout);

            // 并发多个线程去请求广告
            for (AbstractChannel channel : channels) {
                // Each channel loads on its own pool thread, and its callbacks may arrive later on
                // any thread, so all shared lists are synchronized.
                executor.submit(() -> {
                    channel.loadChannelBannerAd(context, config, new ChannelAdRequestListener() {
                        @Override
                        public void onSuccess(DMTemplateAd dmNativeAd, ChannelAdTracker tracker) {
                            // The bid tracker is recorded before the price filter, so filtered
                            // bids are still reported.
                            addTracker(bidTrackers, tracker, channel.name() + "->Banner->");

                            // 原价低于2分钱的广告不参与竞价
                            if (isChannelFiltered(channel.name()) && dmNativeAd.getBidPrice() < 2L) {
                                // For a filtered channel, a price of 1 is logged and left out of
                                // the auction. The channel still counts as finished, and its
                                // request tracker is kept.
                                Logger.error(channel.name() + "->Banner广告原价低于2分钱,不参与竞价,广告请求失败, price = " + dmNativeAd.getBidPrice());
                            } else {
                                if (bidAds != null) {
                                    bidAds.add(new ChannelAd(channel, dmNativeAd, tracker));
                                }
                            }

                            // 上报广告请求渠道
                            if (requestTrackers != null) {
                                // Every answered request, filtered or not, is added to the request
                                // report.
                                requestTrackers.add(buildDspTracker(channel.getDspId(), tracker));
                            }

                            // 处理请求完成
                            onChannelFinished(channel, channels, task, "onSuccess()");
                        }

                        @Override
                        public void onFailed(ChannelAdTracker tracker, String msg) {
                            Logger.error("Banner广告请求失败的渠道: " + channel.name() + " , 是否是请求缓存广告 : " + isBackground);
                            // 上报广告请求渠道
                            if (requestTrackers != null) {
                                requestTrackers.add(buildDspTracker(channel.getDspId(), tracker));
                            }

                            // 处理请求完成
                            onChannelFinished(channel, channels, task, "onFailed()");
                        }

                        @Override
                        public void onCancel(String msg) {
                            // A cancelled channel adds no tracker, but it still counts toward
                            // completion so the round can end early.
                            Logger.error("Banner广告请求取消的渠道: " + channel.name() + ", msg : " + msg);
                            // 处理请求完成
                            onChannelFinished(channel, channels, task, "onCancel()");
                        }
                    });
                });
            }

            // 关闭线程池
            executor.shutdown();
        } catch (Throwable e) {
            if (isBackground) {
                Logger.error("Banner请求缓存广告出现异常 : " + e);
            } else {
                if (callback != null) {
                    callback.onFailed(ErrorResult.failed(), "Banner广告load异常 : " + e);
                }
            }
        }
    }

    /**
     * 处理渠道广告请求回调
     */
    public final void onChannelFinished(AbstractChannel channel, List<AbstractChannel> channels,
                                   TimerTask task, String from) {
        try {
            if (finishedChannels != null) {
                finishedChannels.add(channel);
                // Example: with three channels, the third callback brings the count to 3. If the
                // timer has not fired, cancel succeeds and this thread settles the round. If the
                // timer already ran, cancel returns false and nothing more happens.
                if (finishedChannels.size() == channels.size() && (task == null || task.cancel())) {
                    Logger.debug("Banner->" + from + "->所有渠道已请求完成,开始处理竞价");

                    // 释放资源
                    if (finishedChannels != null) {
                        finishedChannels.clear();
                        finishedChannels = null;
                    }
                    if (timeoutTimer != null) {
                        // Cancelling the Timer also ends its background thread, which would
                        // otherwise stay idle after the round.
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }

                    // 开始处理竞价
                    if (task != null) {
                        // The task runs on the calling channel's callback thread, so the auction
                        // and the listener call happen on that thread.
                        task.run();
                    }
                }
            }
        } catch (Throwable e) {
            // A failure here is only logged. The timer task may still settle the round if it has
            // not been cancelled.
            Logger.error(from + "->Banner->onLoadFinish->异常 : " + e);
        }
    }

    /**
     * 异步请求缓存广告
     *
     * @param context  context
     * @param config   广告参数
     * @param channels 渠道集合
     * @param callback 回调
     */
    public final void requestInBackground(Context context, DMAdConfig config, List<AbstractChannel> channels,
                                     DMLoadTemplateAdListener callback) {
        // The refill runs on the SDK's shared work executor rather than the caller's thread.
        SdkHelper.getWorkExecutor().submit(() -> {
            Logger.error("===========Banner->开始异步请求缓存广告===========");
            // A fresh loader gets its own pool, timer and lists, so a refill does not overwrite
            // the fields of a round that may still be settling.
            new BannerAdLoader().requestBannerAds(context, config, channels, callback, true);
        });
    }
}
