/*
 * Serves feed template ads for an ad slot, first from a static cache shared by all loader
 * instances and otherwise by requesting every channel in parallel. Each channel callback adds its
 * ad and trackers to synchronized per-instance lists and counts itself finished. Aggregation runs
 * once, either when the last channel finishes or when a timer set to AdLoadSettings.feedTimeout
 * fires first. It reports the request and bid trackers, then either auctions the bids for the
 * listener or, in cache mode, hands them to requestChannelAds together with the cache. After each
 * live result, a fresh loader refills the cache in the background.
 */
package com.bririvan.sdk.interaction;

import android.content.Context;

import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.manager.AbstractAdManager;
import com.bririvan.sdk.ad.ChannelAd;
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
 * description ：信息流广告加载器
 */

public class UnionAdLoader extends AbstractAdManager {

    //请求渠道线程池
    public ExecutorService executor;
    //已完成请求的渠道列表
    public List<AbstractChannel> finishedChannels;
    //请求定时器
    public Timer timer;
    //广告竞价列表
    public List<ChannelAd> bidAds;
    //广告请求收集表
    public List<UnionTracker.UnionDspTracker> requestTrackers;
    //广告竞价表
    public List<UnionTracker.UnionDspTracker> bidTrackers;
    //缓存的广告池
    public static List<ChannelAd> adCache = Collections.synchronizedList(new ArrayList<ChannelAd>());

    /**
     * Answers the listener from the first cached, valid ad whose position id equals the config's
     * code id, and otherwise loads live; a null listener only produces an error log.
     */
    public void loadTemplateAd(final Context context, final DMAdConfig config, final List<AbstractChannel> channels,
                               final DMLoadTemplateAdListener listener) {
        if (listener != null) {
            // The static cache field is public and reassignable, so it is rebuilt here if it was
            // set to null.
            if (adCache == null) {
                adCache = Collections.synchronizedList(new ArrayList<ChannelAd>());
            }
            int selectIndex = -1;
            if (adCache.size() > 0) {
                Logger.debug("信息流缓存池目前存在 " + adCache.size() + " 条广告 : " + adCache);
                // Holding the list's lock keeps the scan and the success callback atomic against
                // other threads using the synchronized list.
                synchronized (adCache) {
                    for (int i = 0; i < adCache.size(); i++) {
                        ChannelAd channelAd = adCache.get(i);
                        if (channelAd != null && channelAd.getAdPosId().equals(config.getCodeId())) {
                            if (channelAd.isValid()) {
                                DMTemplateAd ad = channelAd.getTemplateAd();
                                if (ad != null) {
                                    Logger.debug("信息流缓存池存在该广告位,渠道: " + channelAd.getChannelName() + " ,报价: " + channelAd.getBidPrice());
                                    selectIndex = i;
                                    // The callback runs while the cache lock is still held.
                                    listener.onSuccess(ad);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            if (selectIndex != -1) {
                // Removal by index happens after the lock is released; the served entry is dropped
                // and a background load is started to replace it.
                adCache.remove(selectIndex);
                loadCachedAsync(context, config, channels, listener);
            } else {
                Logger.debug("信息流缓存池没有该广告位,重新请求广告");
                // With loadCache false, the listener receives the auction result.
                loadFromChannels(context, config, channels, listener, false);
            }
        } else {
            Logger.error("listener为空,信息流广告无法回调");
        }
    }

    /**
     * Both live and cache modes go through here; with loadCache true the listener is never called
     * back and failures are only logged.
     */
    public final void loadFromChannels(final Context context, final DMAdConfig config, final List<AbstractChannel> channels,
                                  final DMLoadTemplateAdListener listener, final boolean loadCache) {
        // One thread per channel lets every request start at once; an empty channel list makes
        // newFixedThreadPool throw IllegalArgumentException, which the outer catch turns into a
        // failure callback or a log line.
        try {
            // 请求渠道广告
            executor = Executors.newFixedThreadPool(channels.size());
            // The collectors are recreated for each call and synchronized, because channel
            // callbacks arrive on several threads.
            finishedChannels = Collections.synchronizedList(new ArrayList<AbstractChannel>());
            bidAds = Collections.synchronizedList(new ArrayList<>());
            requestTrackers = Collections.synchronizedList(new ArrayList<>());
            bidTrackers = Collections.synchronizedList(new ArrayList<>());
            timer = new Timer();
            // The task is started either by the timer on timeout or directly by onChannelFinished,
            // and the task.cancel() check there makes sure it runs only once.
            final TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    /*
                     * 聚合处理
                     */
                    try {
                        // Nulling finishedChannels turns onChannelFinished into a no-op for any
                        // channel that reports after aggregation.
                        if (finishedChannels != null) {
                            finishedChannels.clear();
                            finishedChannels = null;
                        }
                        // shutdownNow interrupts channel requests still running when the timeout
                        // fires.
                        if (executor != null && !executor.isTerminated()) {
                            executor.shutdownNow();
                            executor = null;
                        }
                        /*
                        1、上报所有渠道广告请求情况
                         */
                        if (requestTrackers != null && requestTrackers.size() > 0) {
                            // Request trackers hold one entry per channel that succeeded or
                            // failed; cancelled channels add none.
                            UnionReporter.reportDspRequest(context,
                                    20005,
                                    "https://track.example/union/req",
                                    config.getCodeId(),
                                    requestTrackers,
                                    "信息流->广告请求渠道列表->");
                        }
                        /*
                        2、上报所有渠道参与竞价情况
                         */
                        if (bidTrackers != null && bidTrackers.size() > 0) {
                            // Bid trackers come only from successful channels, including those
                            // later dropped by the price filter.
                            UnionReporter.reportDspRequest(context,
                                    20005,
                                    "https://track.example/union/bid",
                                    config.getCodeId(),
                                    bidTrackers,
                                    "信息流->广告出价渠道列表->");
                        }
                        /*
                        3、广告填充
                         */
                        if (loadCache) {
                            // In cache mode, the collected bids and the static cache are passed to
                            // requestChannelAds, and no result reaches the listener.
                            requestChannelAds(context, 20005, bidAds, adCache, config, "信息流缓存广告");
                        } else {
                            if (listener != null) {
                                if (bidAds != null && bidAds.size() > 0) {
                                    // runAuction picks one ChannelAd from the bids or returns
                                    // null.
                                    ChannelAd channelAd = runAuction(context,
                                            20005,
                                            bidAds,
                                            config.getCodeId(),
                                            "信息流广告");
                                    if (channelAd != null) {
                                        listener.onSuccess(channelAd.getTemplateAd());
                                        // Every live outcome, whether success or failure, triggers
                                        // a background refill of the cache.
                                        loadCachedAsync(context, config, channels, listener);//加载缓存广告
                                    } else {
                                        listener.onFailed(ErrorResult.failed(), "未请求到有效广告");
                                        loadCachedAsync(context, config, channels, listener);//加载缓存广告
                                    }
                                } else {
                                    listener.onFailed(ErrorResult.failed(), "所有渠道都未请求到有效广告");
                                    loadCachedAsync(context, config, channels, listener);// 加载缓存广告
                                }
                            } else {
                                Logger.error("callback为空,信息流广告无法回调");
                            }
                        }
                    } catch (Throwable e) {
                        // Aggregation errors reach the listener only in live mode.
                        if (loadCache) {
                            Logger.error("信息流->请求完成后,聚合处理出现异常: " + e);
                        } else {
                            if (listener != null) {
                                listener.onFailed(ErrorResult.failed(), "信息流->请求完成后,处理出现异常: " + e);
                            }
                        }
                    }
                }
            };
            // If not every channel has finished within feedTimeout, the timer thread runs the task
            // with whatever was collected. For example, with three channels where one never
            // answers, the auction runs on the two replies and the late one is ignored.
            timer.schedule(task, AdLoadSettings.feedTimeout); // 超时时触发计时任务
            /*
             * 请求渠道数据聚合处理
             */
            for (final AbstractChannel channel : channels) {
                // Each channel request runs on a pool thread, so its listener may be called on any
                // thread.
                executor.submit(() -> channel.loadChannelFeedAd(context, config, new ChannelAdRequestListener() {
                    @Override
                    public void onSuccess(final DMTemplateAd ad, final ChannelAdTracker tracker) {
                        /*
                         * 1、聚合tracker
                         */
                        addTracker(bidTrackers, tracker, channel.name() + "->信息流->");
                        /*
                         * 2、聚合广告
                         */
                        if (isChannelFiltered(channel.name()) && ad.getBidPrice() < 2) {
                            // For channels matched by isChannelFiltered, a bid price below 2 (for
                            // example, 1) keeps the ad out of bidAds, but its bid tracker and
                            // request tracker are still recorded.
                            Logger.error(channel.name() + "->信息流广告原价低于2分钱,不参与竞价,广告请求失败, price = " + ad.getBidPrice());
                        } else {
                            if (bidAds != null) {
                                bidAds.add(new ChannelAd(channel, ad, tracker));
                            }
                        }
                        /*
                        3、广告请求情况
                         */
                        if (requestTrackers != null) {
                            requestTrackers.add(buildDspTracker(channel.getDspId(), tracker));
                        }
                        // The channel is counted as finished only after its ad and trackers are
                        // recorded, so an aggregation triggered here already sees them.
                        onChannelFinished(channel, channels, task, "onSuccess()");
                    }

                    @Override
                    public void onFailed(final ChannelAdTracker tracker, final String error) {
                        Logger.error("信息流广告请求失败的渠道: " + channel.name() + " , 是否是请求缓存广告 : " + loadCache);
                        /*
                        1、广告请求情况
                        */
                        if (requestTrackers != null) {
                            requestTrackers.add(buildDspTracker(channel.getDspId(), tracker));
                        }
                        // A failed channel still counts toward completion, so aggregation does not
                        // wait for the timeout.
                        onChannelFinished(channel, channels, task, "onFailed()");
                    }

                    @Override
                    public void onCancel(final String msg) {
                        Logger.error("信息流广告请求取消的渠道: " + channel.name() + ", msg : " + msg);
                        // A cancellation counts as finished but records no tracker.
                        onChannelFinished(channel, channels, task, "onCancel()");
                    }
                }));
            }
            // shutdown lets the submitted requests run but accepts no new tasks; the method
            // returns without waiting.
            executor.shutdown();
        } catch (Throwable e) {
            if (loadCache) {
                Logger.error("信息流请求缓存广告出现异常 : " + e);
            } else if (listener != null) {
                listener.onFailed(ErrorResult.failed(), "信息流广告load异常 : " + e);
            }
        }
    }

    /**
     * Records one finished callback, and when the count reaches the channel count, it cancels the
     * timer and runs aggregation on the calling thread. Completion is counted by callbacks, not by
     * distinct channels.
     */
    public final void onChannelFinished(AbstractChannel channel, List<AbstractChannel> channels, TimerTask task, String methodName) {
        try {
            if (finishedChannels != null) {
                finishedChannels.add(channel);
                // task.cancel() returns true only if the timer has not yet run the task, so after
                // a timeout the last callback does nothing. For example, with 2 channels the
                // second callback makes the size 2, and if cancel succeeds, aggregation runs now.
                if (finishedChannels.size() == channels.size() && (task == null || task.cancel())) {
                    Logger.debug("信息流->" + methodName + "->所有渠道已请求完成,开始处理竞价");
                    // Nulled before the task runs, so later callbacks stop counting.
                    if (finishedChannels != null) {
                        finishedChannels.clear();
                        finishedChannels = null;
                    }

                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    // 所有渠道完成后立即执行聚合任务
                    if (task != null) {
                        // Runs synchronously on the channel callback thread, not on the timer
                        // thread.
                        task.run();
                    }
                }
            }
        } catch (Throwable e) {
            // Exceptions here, including those from the inlined aggregation, are only logged.
            Logger.error(methodName + "->信息流->onLoadFinish->异常 : " + e);
        }
    }

    /**
     * Refills the shared cache in the background without touching this instance's state.
     */
    public final void loadCachedAsync(final Context context, final DMAdConfig config, final List<AbstractChannel> channels,
                                 final DMLoadTemplateAdListener listener) {
        SdkHelper.getWorkExecutor().submit(() -> {
            Logger.error("===========信息流->开始异步请求缓存广告===========");
            // A new loader is used because this instance's executor, timer and collectors belong
            // to the load in progress; cache mode hands its bids to requestChannelAds with
            // adCache.
            new UnionAdLoader().loadFromChannels(context, config, channels, listener, true);
        });
    }
}
