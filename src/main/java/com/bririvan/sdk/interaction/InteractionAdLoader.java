/*
 * Serves interstitial template ads for one ad position, first from a shared static cache pool and
 * otherwise by requesting every given channel in parallel. Each request fans the channels out onto
 * its own thread pool, and each channel's listener counts one finished callback. One TimerTask
 * finishes the request: it runs either when the timeout fires or inline once every channel has
 * reported, whichever comes first. It reports the request and bid trackers, then either runs an
 * auction and hands the winner to the listener, or, for a cache refill, passes the results to
 * requestChannelAds together with cachePool. The instance fields hold the state of one request, so
 * each refill runs on a new loader instance.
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
 * 插屏广告AD Java层manager
 */
public class InteractionAdLoader extends AbstractAdManager {
    // 创建线程池
    public ExecutorService executor;
    // 已返回的渠道列表
    public List<AbstractChannel> loadedChannels;
    // 超时计时器
    public Timer timer;
    // 广告结果集合
    public List<ChannelAd> adResults;
    // 广告请求渠道跟踪列表
    public List<UnionTracker.UnionDspTracker> requestTrackers;
    // 广告出价渠道列表
    public List<UnionTracker.UnionDspTracker> bidTrackers;
    /**
     * 插屏广告缓存池
     */
    public static List<ChannelAd> cachePool = Collections.synchronizedList(new ArrayList<>());

    /**
     * A cache hit is delivered synchronously, before this method returns; a miss starts a live
     * request whose result arrives later on the timer or a channel thread. A null callback stops
     * everything, including the cache lookup.
     */
    public void loadAd(final Context activity, final DMAdConfig adConfig,
                       final List<AbstractChannel> channels,
                       final DMLoadTemplateAdListener callback) {
        if (callback == null) {
            Logger.error("listener为空,插屏广告无法回调");
            return;
        }
        // cachePool is public and not final, so code elsewhere can set it to null; it is rebuilt
        // here before use.
        if (cachePool == null) {
            cachePool = Collections.synchronizedList(new ArrayList<ChannelAd>());
        }
        int hasIndex = -1;
        if (cachePool.size() > 0) {
            Logger.debug("插屏缓存池目前存在 " + cachePool.size() + " 条广告 : " + cachePool);
            // A synchronizedList must be locked by hand while it is iterated. The size check above
            // it only skips the lock when the pool is empty. Example: the pool holds [A for
            // position X, B for position Y and valid], and the code id is Y, so hasIndex becomes 1
            // and B is delivered.
            synchronized (cachePool) {
                for (int i = 0; i < cachePool.size(); i++) {
                    ChannelAd channelAd = cachePool.get(i);
                    if (channelAd != null &&
                            channelAd.getAdPosId().equals(adConfig.getCodeId()) &&
                            channelAd.isValid()) {
                        DMTemplateAd ad = channelAd.getTemplateAd();
                        if (ad != null) {
                            hasIndex = i;
                            Logger.debug("插屏缓存池存在该广告位," + "渠道: " + channelAd.getChannelName()
                                    + " ,报价: " + channelAd.getBidPrice());
                            callback.onSuccess(ad);
                            break;
                        }
                    }
                }
            }
        }
        if (hasIndex != -1) {
            // The entry is removed by the index found in the scan, after the lock has been
            // released. A hit still triggers a background request so the pool is filled again.
            cachePool.remove(hasIndex);
            requestCachedAdsAsync(activity, adConfig, channels, callback);
        } else {
            Logger.debug("插屏缓存池没有该广告位," + "重新请求广告");
            requestAds(activity, adConfig, channels, callback, false);
        }
    }

    /**
     * 请求广告
     */
    public final void requestAds(final Context activity, final DMAdConfig adConfig,
                                 final List<AbstractChannel> channels,
                                 final DMLoadTemplateAdListener callback, final boolean isCacheAd) {
        try {
            // 创建线程池
            executor = Executors.newFixedThreadPool(channels.size());
            // These lists are replaced on every call because channel callbacks from several
            // threads write into them at the same time.
            loadedChannels = Collections.synchronizedList(new ArrayList<AbstractChannel>());
            adResults = Collections.synchronizedList(new ArrayList<>());
            requestTrackers = Collections.synchronizedList(new ArrayList<>());
            bidTrackers = Collections.synchronizedList(new ArrayList<>());
            timer = new Timer();
            // This task is the only place where a request is completed. The timer runs it at the
            // timeout, or onChannelFinished runs it directly after cancelling it.
            final TimerTask task = new TimerTask() {

                @Override
                public void run() {
                    try {
                        // Once loadedChannels is null, late channel callbacks skip counting in
                        // onChannelFinished, so they cannot start the task a second time.
                        if (loadedChannels != null) {
                            loadedChannels.clear();
                            loadedChannels = null;
                        }
                        // When the timeout fires, this interrupts channel loads that are still
                        // running.
                        if (executor != null && !executor.isTerminated()) {
                            executor.shutdownNow();
                            executor = null;
                        }
                        if (requestTrackers != null && requestTrackers.size() > 0) {
                            UnionReporter.reportDspRequest(activity, 50001, "https://sdk-track.example/union/req", adConfig.getCodeId(), requestTrackers, "插屏->广告请求渠道列表->");
                        }
                        if (bidTrackers != null && bidTrackers.size() > 0) {
                            UnionReporter.reportDspRequest(activity, 50001, "https://sdk-track.example/union/bid", adConfig.getCodeId(), bidTrackers, "插屏->广告出价渠道列表->");
                        }
                        // A refill stores its results through requestChannelAds and never calls
                        // the listener.
                        if (isCacheAd) {
                            requestChannelAds(activity, 50001, adResults, cachePool, adConfig, "插屏缓存广告");
                        } else {
                            if (callback != null) {
                                if (adResults != null && adResults.size() > 0) {
                                    // A null winner from runAuction means results came back but
                                    // none of them was chosen.
                                    ChannelAd sspAd = runAuction(activity, 50001, adResults, adConfig.getCodeId(), "插屏广告");
                                    if (sspAd != null) {
                                        callback.onSuccess(sspAd.getTemplateAd());
                                        // Every outcome of a live request, success or failure, is
                                        // followed by a background refill of the cache.
                                        requestCachedAdsAsync(activity, adConfig, channels, callback);
                                    } else {
                                        callback.onFailed(ErrorResult.failed(), "未请求到有效广告");
                                        requestCachedAdsAsync(activity, adConfig, channels, callback);
                                    }
                                } else {
                                    callback.onFailed(ErrorResult.failed(), "所有渠道都未请求到有效广告");
                                    requestCachedAdsAsync(activity, adConfig, channels, callback);
                                }
                            } else {
                                Logger.error("callback为空,插屏广告无法回调");
                            }
                        }
                    } catch (Throwable e) {
                        if (isCacheAd) {
                            Logger.error("插屏->请求完成后,聚合处理出现异常: " + e);
                        } else {
                            if (callback != null) {
                                callback.onFailed(ErrorResult.failed(), "插屏->请求完成后,处理出现异常: " + e);
                            }
                        }
                    }
                }
            };
            // 超时计时器
            timer.schedule(task, AdLoadSettings.interactionTimeout);
            for (final AbstractChannel channel : channels) {
                // 提交线程
                executor.submit(() -> {
                    channel.loadChannelInteractionAd(activity, adConfig, new ChannelAdRequestListener() {
                        @Override
                        public void onSuccess(DMTemplateAd ad, ChannelAdTracker tracker) {
                            // A bid tracker is recorded for every success, even when the price
                            // filter below then drops the ad.
                            addTracker(bidTrackers, tracker, channel.name() + "->插屏->");
                            // Only channels for which isChannelFiltered is true are checked
                            // against the price floor. For example, a price of 1 from such a
                            // channel is logged and left out of adResults, but it still counts as
                            // finished.
                            if (isChannelFiltered(channel.name()) && ad.getBidPrice() < 2) {
                                Logger.error(channel.name() + "->插屏广告原价低于2分钱,不参与竞价,广告请求失败, price = " +
                                        ad.getBidPrice());
                            } else {
                                if (adResults != null) {
                                    adResults.add(new ChannelAd(channel, ad, tracker));
                                }
                            }
                            if (requestTrackers != null) {
                                requestTrackers.add(buildDspTracker(channel.getDspId(), tracker));
                            }
                            // Each of the three listener methods ends here, so every callback adds
                            // one to the finished count.
                            onChannelFinished(channel, channels, task, "onSuccess()");
                        }

                        @Override
                        public void onFailed(ChannelAdTracker tracker, String msg) {
                            Logger.error("插屏广告请求失败的渠道: " + channel.name() + " , 是否是请求缓存广告 : " + isCacheAd);
                            if (requestTrackers != null) {
                                requestTrackers.add(buildDspTracker(channel.getDspId(), tracker));
                            }
                            onChannelFinished(channel, channels, task, "onFailed()");
                        }

                        @Override
                        public void onCancel(String msg) {
                            Logger.error("插屏广告请求取消的渠道: " + channel.name() + ", msg : " + msg);
                            onChannelFinished(channel, channels, task, "onCancel()");
                        }
                    });
                });
            }
            // shutdown lets the submitted loads run to the end but accepts no new tasks, so the
            // threads exit once all loads return.
            executor.shutdown();
        } catch (Throwable e) {
            if (isCacheAd) {
                Logger.error("插屏请求缓存广告出现异常 : " + e);
            } else {
                if (callback != null) {
                    callback.onFailed(ErrorResult.failed(), "插屏广告load异常 : " + e);
                }
            }
        }
    }

    /**
     * 请求完成
     */
    public final void onChannelFinished(AbstractChannel channel, List<AbstractChannel> channels, TimerTask task, String from) {
        try {
            if (loadedChannels != null) {
                loadedChannels.add(channel);
                // task.cancel returns true only if it stopped a scheduled run that had not
                // started. That ensures only one of the timer and this path runs the task.
                if (loadedChannels.size() == channels.size() && (task == null || task.cancel())) {
                    Logger.debug("插屏->" + from + "->所有渠道已请求完成,开始处理竞价");
                    if (loadedChannels != null) {
                        loadedChannels.clear();
                        loadedChannels = null;
                    }
                    if (timer != null) {
                        // Cancelling the timer also ends its background thread, which would
                        // otherwise stay alive until the timer is collected.
                        timer.cancel();
                        timer = null;
                    }
                    if (task != null) {
                        // The task runs on the calling channel thread; its null checks cope with
                        // the state that was cleared just above.
                        task.run();
                    }
                }
            }
        } catch (Throwable e) {
            Logger.error(from + "->插屏->onLoadFinish->异常 : " + e);
        }
    }

    /**
     * 请求缓存广告
     */
    public final void requestCachedAdsAsync(Context activity, DMAdConfig adConfig, List<AbstractChannel> channels,
                                            DMLoadTemplateAdListener callback) {
        // A new loader keeps the refill's fields apart from this instance's request, which may
        // still be in progress. The isCacheAd flag makes the refill save ads instead of calling
        // the listener.
        SdkHelper.getWorkExecutor().submit(() -> {
            Logger.error("===========插屏->开始异步请求缓存广告===========");
            new InteractionAdLoader().requestAds(activity, adConfig, channels, callback, true);
        });
    }

}
