/*
 * Loads reward video ads for an ad position by asking several channels in parallel, then reports a
 * result to a DMRewardAdListener. loadRewardVideo first serves a matching, valid, already-rendered
 * ad from the static cachePool. On a miss, loadRewardVideoAds starts one task per channel, gathers
 * their ads and trackers into per-load lists, and finishes when every channel has answered or when
 * the timeout TimerTask fires, whichever comes first. The finishing step either hands the gathered
 * ads to requestChannelAds with cachePool, or runs an auction whose winner waits in winnerPool
 * until its render callback arrives. After an ad is served or a live load ends, scheduleCacheLoad
 * starts a delayed background load into cachePool on a fresh manager instance.
 */
package com.bririvan.sdk.interaction;

import android.content.Context;

import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.manager.AbstractAdManager;
import com.bririvan.sdk.ad.ChannelAd;
import com.bririvan.sdk.platform.base.AbstractChannel;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMRewardAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.settings.AdLoadSettings;
import com.bririvan.sdk.cache.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RewardVideoManager extends AbstractAdManager {

    /**
     * Shared by every instance; runs the delayed cache rounds queued by scheduleCacheLoad, with
     * two threads.
     */
    public static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);

    /**
     * Static, so ads loaded in the background by one manager instance can be served by another
     * one; entries are matched by ad position id, validity and the rendered flag.
     */
    public static List<ChannelAd> cachePool = Collections.synchronizedList(new ArrayList<>());

    /**
     * Holds auction winners whose render result has not been delivered yet; the render callbacks
     * find an entry by template ad or channel identity and remove it.
     */
    public static List<ChannelAd> winnerPool = Collections.synchronizedList(new ArrayList<>());

    /**
     * Sized to the channel count so every channel load can start at once; the finishing task stops
     * it with shutdownNow.
     */
    public ExecutorService channelExecutor;

    /**
     * Channels that have reported any outcome in this round; its size reaching the channel count
     * triggers the finish. It is set to null once finishing starts, which turns later
     * onChannelLoadFinished calls into no-ops.
     */
    public List<AbstractChannel> loadedChannels;
    public List<ChannelAd> loadedAds;
    /**
     * One tracker per channel that failed or succeeded (cancels add none), while bidTrackers gets
     * trackers only from successful loads; each list is reported in bulk when the round finishes,
     * if it is not empty.
     */
    public List<UnionTracker.UnionDspTracker> requestTrackers;
    public List<UnionTracker.UnionDspTracker> bidTrackers;
    /**
     * Fires the finishing task after AdLoadSettings.rewardVideoTimeout milliseconds unless every
     * channel answers first, in which case it is cancelled.
     */
    public Timer timeoutTimer;

    public void loadRewardVideo(Context context, DMAdConfig config, List<AbstractChannel> channels, DMRewardAdListener listener) {
        // Without a listener nothing could be reported, so the call returns before touching the
        // pools; the next checks re-create the static pools if they are null.
        if (listener == null) {
            Logger.error("聚合SDK->激励视频->listener为空,激励视频广告无法回调");
            return;
        }
        if (cachePool == null) {
            cachePool = Collections.synchronizedList(new ArrayList<>());
        }
        if (winnerPool == null) {
            winnerPool = Collections.synchronizedList(new ArrayList<>());
        }

        // Stays -1 unless a cached ad is served; it records which entry to drop once the scan is
        // over.
        int index = -1;
        if (cachePool.size() > 0) {
            Logger.info("聚合SDK->激励视频->缓存池目前存在 " + cachePool.size() + " 条广告 : " + cachePool);
            // Iterating a synchronizedList needs the list's own lock held, because the wrapper
            // only locks single calls.
            synchronized (cachePool) {
                for (int i = 0; i < cachePool.size(); i++) {
                    ChannelAd channelAd = cachePool.get(i);
                    if (channelAd == null) {
                        continue;
                    }
                    // An entry qualifies only if its position id equals the requested code id,
                    // isValid() is true, it is rendered and it has a template ad; the first such
                    // entry is served. Example: entries for ids A (rendered) and B (not rendered)
                    // and a request for B find nothing, so a live load starts.
                    if (channelAd.getAdPosId().equals(config.getCodeId()) && channelAd.isValid()) {
                        if (channelAd.isRendered()) {
                            DMTemplateAd templateAd = channelAd.getTemplateAd();
                            if (templateAd != null) {
                                Logger.info("聚合SDK->激励视频->缓存池存在该广告位,渠道: " + channelAd.getChannelName() + " ,报价: " + channelAd.getBidPrice());
                                listener.onLoadSuccess(templateAd);
                                // Render success is posted 100 ms later on a new Timer thread, so
                                // the listener sees load success before render success.
                                new Timer().schedule(new TimerTask() {

                                    @Override
                                    public void run() {
                                        listener.onRenderSuccess(templateAd);
                                    }
                                }, 100);
                                index = i;
                                break;
                            }
                        }
                    }
                }
            }
        }
        // A served ad leaves the pool and a refill is scheduled to replace it; a miss starts a
        // live round whose result goes to the listener.
        if (index != -1) {
            cachePool.remove(index);
            scheduleCacheLoad(context, config, channels, listener);
        } else {
            Logger.info("聚合SDK->激励视频->缓存池没有该广告位,重新请求广告");
            loadRewardVideoAds(context, config, channels, listener, false);
        }
    }

    /**
     * Runs one load round and replaces this instance's per-load fields on each call. With
     * isRequest2CachePool false the listener gets load and render results; with true the round
     * only fills or flags cachePool and never calls the listener.
     */
    public final void loadRewardVideoAds(final Context context, final DMAdConfig config, final List<AbstractChannel> channels, final DMRewardAdListener listener, final boolean isRequest2CachePool) {
        try {
            // An empty channel list makes newFixedThreadPool throw, as a fixed pool needs at least
            // one thread; the outer catch then reports the failure.
            channelExecutor = Executors.newFixedThreadPool(channels.size());

            loadedChannels = Collections.synchronizedList(new ArrayList<AbstractChannel>());
            loadedAds = Collections.synchronizedList(new ArrayList<ChannelAd>());
            requestTrackers = Collections.synchronizedList(new ArrayList<UnionTracker.UnionDspTracker>());
            bidTrackers = Collections.synchronizedList(new ArrayList<UnionTracker.UnionDspTracker>());

            timeoutTimer = new Timer();
            // The single finishing step, run either by timeoutTimer or directly by
            // onChannelLoadFinished; a successful TimerTask.cancel() in that method keeps the
            // timer from running it as well.
            final TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // Nulling loadedChannels first makes any channel that answers after the
                        // timeout a no-op in onChannelLoadFinished.
                        if (loadedChannels != null) {
                            loadedChannels.clear();
                            loadedChannels = null;
                        }
                        // shutdownNow interrupts channel tasks that are still running once the
                        // results are taken.
                        if (channelExecutor != null && !channelExecutor.isTerminated()) {
                            channelExecutor.shutdownNow();
                            channelExecutor = null;
                        }
                        // report action code depends on screen orientation
                        int sdkAction = 10002;
                        if (!OpenUtils.isVertical(context)) {
                            sdkAction = 70001;
                        }
                        // New ArrayList copies are reported, so additions from channel threads
                        // during reporting do not touch the lists being sent.
                        if (requestTrackers != null && requestTrackers.size() > 0) {
                            UnionReporter.reportDspRequest(context, sdkAction, "https://sdk-track.example/union/req", config.getCodeId(), new ArrayList<>(requestTrackers), "聚合SDK->激励视频->广告请求渠道列表->");
                        }
                        if (bidTrackers != null && bidTrackers.size() > 0) {
                            UnionReporter.reportDspRequest(context, sdkAction, "https://sdk-track.example/union/bid", config.getCodeId(), new ArrayList<>(bidTrackers), "聚合SDK->激励视频->>广告出价渠道列表->");
                        }
                        // In a cache round the gathered ads go to requestChannelAds together with
                        // the shared cachePool, and no auction runs.
                        if (isRequest2CachePool) {
                            requestChannelAds(context, sdkAction, new ArrayList<>(loadedAds), cachePool, config, "聚合SDK->激励视频->缓存广告");
                        } else {
                            if (listener != null) {
                                if (loadedAds != null && loadedAds.size() > 0) {
                                    // runAuction works on a snapshot of loadedAds and may return
                                    // null, which is reported as a load failure.
                                    ChannelAd winnerAd = runAuction(context, sdkAction, new ArrayList<>(loadedAds), config.getCodeId(), "聚合SDK->激励视频->");
                                    if (winnerAd != null) {
                                        // The winner enters winnerPool before load success is
                                        // sent, so a render callback from a channel thread can
                                        // find it. If it is already rendered, notifyRenderSuccess
                                        // reports it now and it leaves the pool; otherwise
                                        // onRenderSuccess below reports it later.
                                        winnerPool.add(winnerAd);
                                        listener.onLoadSuccess(winnerAd.getTemplateAd());
                                        boolean success = notifyRenderSuccess(winnerAd, listener);
                                        if (success) {
                                            Logger.info("聚合SDK->激励视频->在竞价完成时,当前竞胜的渠道已渲染完成");
                                            winnerPool.remove(winnerAd);
                                            scheduleCacheLoad(context, config, channels, listener);
                                        } else {
                                            Logger.debug("聚合SDK->激励视频->在竞价完成时,当前竞胜的渠道未渲染完成");
                                        }
                                    } else {
                                        // Both failure paths still schedule a cache refill, so the
                                        // next loadRewardVideo call may be served from cachePool.
                                        listener.onLoadFail(ErrorResult.failed(), "未请求到有效广告");
                                        scheduleCacheLoad(context, config, channels, listener);
                                    }
                                } else {
                                    listener.onLoadFail(ErrorResult.failed(), "所有渠道都未请求到有效广告");
                                    scheduleCacheLoad(context, config, channels, listener);
                                }
                            } else {
                                Logger.error("聚合SDK->激励视频->callback为空,无法回调");
                            }
                        }
                    } catch (Throwable e) {
                        // A failure while finishing is only logged in a cache round but is sent to
                        // the listener in a live round.
                        if (isRequest2CachePool) {
                            Logger.error("激励视频->请求完成后,聚合处理出现异常: " + e);
                        } else {
                            if (listener != null) {
                                listener.onLoadFail(ErrorResult.failed(), "激励视频->请求完成后,处理出现异常: " + e);
                            }
                        }
                    }
                }
            };
            timeoutTimer.schedule(task, AdLoadSettings.rewardVideoTimeout);

            for (AbstractChannel channel : channels) {
                // Each channel's load runs on its own executor thread; its callbacks update this
                // round's lists and each load outcome feeds onChannelLoadFinished.
                Runnable r = () -> channel.loadChannelRewardVideoAd(context, config, new ChannelAdLoadListener() {
                    @Override
                    public void onLoadSuccess(DMTemplateAd templateAd, ChannelAdTracker adTracker) {
                        addTracker(bidTrackers, adTracker, channel.name() + "->激励视频->");
                        // Ads from channels for which isChannelFiltered is true and whose bid
                        // price is below 2 stay out of loadedAds, but their trackers are kept and
                        // the channel still counts as finished. Example: price 1 from such a
                        // channel is dropped, price 2 is kept.
                        if (isChannelFiltered(channel.name()) && templateAd.getBidPrice() < 2) {
                            Logger.error("聚合SDK->激励视频->" + channel.name() + "->广告原价低于2分钱,不参与竞价,广告请求失败, price = " + templateAd.getBidPrice());
                        } else {
                            if (loadedAds != null) {
                                loadedAds.add(new ChannelAd(channel, templateAd, adTracker));
                            }
                        }
                        if (requestTrackers != null) {
                            requestTrackers.add(buildDspTracker(channel.getDspId(), adTracker));
                        }
                        onChannelLoadFinished(channel, channels, task, "onLoadSuccess()");
                    }

                    @Override
                    public void onLoadFail(ChannelAdTracker adTracker, String msg) {
                        Logger.error("聚合SDK->激励视频->请求失败的渠道: " + channel.name());
                        if (requestTrackers != null) {
                            requestTrackers.add(buildDspTracker(channel.getDspId(), adTracker));
                        }
                        onChannelLoadFinished(channel, channels, task, "onLoadFail()");
                    }

                    @Override
                    public void onLoadCancel(String msg) {
                        Logger.error("聚合SDK->激励视频->请求取消的渠道: " + channel.name() + ", msg : " + msg);

                        onChannelLoadFinished(channel, channels, task, "onLoadCancel()");
                    }

                    @Override
                    public void onRenderSuccess(DMTemplateAd templateAd, String channelName) {
                        Logger.debug("聚合SDK->激励视频->是否请求缓存池广告: " + isRequest2CachePool + " ,渲染成功的渠道: " + channelName);

                        // Flags the first loaded ad from this channel as rendered; if runAuction
                        // later returns that same object, notifyRenderSuccess sees it as rendered
                        // and reports it at once.
                        if (loadedAds != null && loadedAds.size() > 0) {
                            synchronized (loadedAds) {
                                for (int i = 0; i < loadedAds.size(); i++) {
                                    ChannelAd channelAd = loadedAds.get(i);
                                    if (channelAd == null) {
                                        continue;
                                    }
                                    if (channelAd.getChannel() == channel) {
                                        channelAd.setRendered(true);
                                        break;
                                    }
                                }
                            }
                        }

                        // In a cache round the cachePool entry holding this very template ad
                        // object is flagged, which lets loadRewardVideo serve it.
                        if (isRequest2CachePool) {
                            if (cachePool != null && cachePool.size() > 0) {
                                synchronized (cachePool) {
                                    for (ChannelAd channelAd : cachePool) {
                                        if (channelAd == null) {
                                            continue;
                                        }
                                        if (channelAd.getTemplateAd() == templateAd) {
                                            channelAd.setRendered(true);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            // In a live round a render that arrives after the auction is reported
                            // here: the matching winner is flagged, reported, removed and a refill
                            // scheduled. A render before the auction finds no match here and is
                            // reported by notifyRenderSuccess instead.
                            if (winnerPool != null && winnerPool.size() > 0) {
                                Logger.debug("聚合SDK->激励视频->竞价成功的广告池 : " + winnerPool);
                                synchronized (winnerPool) {
                                    Iterator<ChannelAd> it = winnerPool.iterator();
                                    while (it.hasNext()) {
                                        ChannelAd channelAd = it.next();
                                        if (channelAd == null) {
                                            continue;
                                        }
                                        if (channelAd.getTemplateAd() == templateAd) {
                                            channelAd.setRendered(true);
                                            if (listener != null) {
                                                listener.onRenderSuccess(channelAd.getTemplateAd());
                                            } else {
                                                Logger.error("聚合SDK->激励视频->渲染完成,但是回调监听为空,无法回调");
                                            }
                                            it.remove();
                                            scheduleCacheLoad(context, config, channels, listener);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onRenderFail(int code, String msg) {
                        Logger.error("聚合SDK->激励视频->渲染失败的渠道: " + channel.name() + " , 是否是请求缓存广告 : " + isRequest2CachePool);
                        // In a cache round a render failure removes the first cached entry from
                        // this channel, so loadRewardVideo cannot serve it.
                        if (isRequest2CachePool) {
                            if (cachePool != null && cachePool.size() > 0) {
                                synchronized (cachePool) {
                                    Iterator<ChannelAd> it = cachePool.iterator();
                                    while (it.hasNext()) {
                                        ChannelAd channelAd = it.next();
                                        if (channelAd == null) {
                                            continue;
                                        }
                                        if (channel == channelAd.getChannel()) {
                                            it.remove();
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            // In a live round the failure reaches the listener only if this
                            // channel's ad is a pending winner, which is then removed; no refill
                            // is scheduled on this path.
                            if (winnerPool != null && winnerPool.size() > 0) {
                                synchronized (winnerPool) {
                                    Iterator<ChannelAd> it = winnerPool.iterator();
                                    while (it.hasNext()) {
                                        ChannelAd channelAd = it.next();
                                        if (channelAd == null) {
                                            continue;
                                        }
                                        if (channel == channelAd.getChannel()) {
                                            if (listener != null) {
                                                listener.onRenderFail(code, msg);
                                            }
                                            it.remove();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
                channelExecutor.submit(r);
            }
            // shutdown lets the submitted loads run but takes no new tasks, so the pool's threads
            // end once every channel task returns.
            channelExecutor.shutdown();
        } catch (Throwable throwable) {
            // Errors while setting up the round are only logged in a cache round but are sent to
            // the listener in a live one.
            if (isRequest2CachePool) {
                Logger.error("聚合SDK->激励视频->请求缓存广告出现异常 : " + throwable);
            } else {
                if (listener != null) {
                    listener.onLoadFail(ErrorResult.failed(), "激励视频广告load异常 : " + throwable);
                }
            }
        }
    }

    /**
     * Counts finished channels; the round finishes when the count equals the channel list size and
     * task.cancel() succeeds. cancel() is false once the timer has started or the task was already
     * cancelled, so only one of the timer and the last channel runs the task. Example: with 3
     * channels the third answer makes the size 3 and, if the timer has not fired, runs the task on
     * that channel's thread.
     */
    public final void onChannelLoadFinished(AbstractChannel channel, List<AbstractChannel> dspList, TimerTask task, String method) {
        try {
            if (loadedChannels != null) {
                loadedChannels.add(channel);
                if (loadedChannels.size() == dspList.size() && (task == null || task.cancel())) {
                    Logger.info("聚合SDK->激励视频->" + method + "->所有渠道已请求完成,开始处理竞价");
                    if (loadedChannels != null) {
                        loadedChannels.clear();
                    }
                    // Nulling stops any further counting for this round.
                    loadedChannels = null;
                    // The timer is cancelled so its thread ends; the task then runs directly on
                    // the calling channel thread.
                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }
                    if (task != null) {
                        task.run();
                    }
                }
            }
        } catch (Throwable e) {
            Logger.error("聚合SDK->激励视频->" + method + "->onLoadFinish->异常 : " + e);
        }
    }

    /**
     * Returns true only when the winner is already rendered and a listener received
     * onRenderSuccess; false means the render callback reports it later, or that nothing could be
     * reported.
     */
    public final boolean notifyRenderSuccess(ChannelAd winnerAd, DMRewardAdListener listener) {
        if (winnerAd != null && winnerAd.isRendered()) {
            if (listener != null) {
                listener.onRenderSuccess(winnerAd.getTemplateAd());
                return true;
            }
            Logger.error("聚合SDK->激励视频->渲染完成,但是回调监听为空,无法回调");
        }
        return false;
    }

    /**
     * Queues a cache round after AdLoadSettings.cacheLoadDelaySeconds seconds on the shared
     * scheduler. A new manager instance runs it, so its per-load fields do not overwrite this
     * instance's, and isRequest2CachePool true sends its results to cachePool instead of the
     * listener.
     */
    public final void scheduleCacheLoad(Context context, DMAdConfig config, List<AbstractChannel> channels, DMRewardAdListener callback) {
        if (scheduler != null) {
            scheduler.schedule(() -> {
                Logger.error("聚合SDK->激励视频->开始异步请求缓存广告");
                new RewardVideoManager().loadRewardVideoAds(context, config, channels, callback, true);
            }, AdLoadSettings.cacheLoadDelaySeconds, TimeUnit.SECONDS);
        }
    }
}
