/*
 * Loads a splash ad from several channels in parallel, one pool thread per channel, collects their
 * bids and picks a winner with runAuction. The winner is picked either when every channel has
 * answered or when the splash timeout fires. Both paths run the same TimerTask: onChannelFinished
 * runs it inline only if task.cancel() succeeds, so the task body runs once. Request and bid
 * trackers are batched during loading and reported when the task runs. A channel's render result
 * may arrive before or after the auction, so renderedChannels, the rendered flag and
 * deliverRenderSuccess report render success once both are known.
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
import com.bririvan.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.settings.AdLoadSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SplashAdLoader extends AbstractAdManager {

    /**
     * Created per load and cancelled and nulled once every channel has answered; it otherwise
     * fires the task after AdLoadSettings.splashTimeout.
     */
    public Timer timeoutTimer;
    public ExecutorService executor;
    /**
     * Channels that have answered (success, fail or cancel); the task sets it to null, which turns
     * later onChannelFinished calls into no-ops.
     */
    public List<AbstractChannel> loadedChannels;
    public List<ChannelAd> bidAds;
    /**
     * One entry per channel that succeeded or failed, reported as a batch when the task runs;
     * cancelled channels add none.
     */
    public List<UnionTracker.UnionDspTracker> requestTrackers;
    public List<UnionTracker.UnionDspTracker> bidTrackers;
    /**
     * Set by the auction and cleared by deliverRenderSuccess after the render callback is
     * delivered; render callbacks from other channels are ignored.
     */
    public ChannelAd winningAd ;
    public boolean rendered = false;
    /**
     * Every channel that reported onRenderSuccess, kept so a winner that rendered before the
     * auction can still be delivered.
     */
    private List<AbstractChannel> renderedChannels;

    public void loadSplashAd(final Context context, final DMAdConfig config, final List<AbstractChannel> channels, final DMSplashAdListener listener){
        try{
            // One thread per channel; an empty channel list makes newFixedThreadPool throw
            // IllegalArgumentException, which the outer catch only logs, so the listener gets no
            // callback.
            executor = Executors.newFixedThreadPool(channels.size());
            // Synchronized lists because channel callbacks may arrive on different threads at the
            // same time.
            loadedChannels = Collections.synchronizedList(new ArrayList<>());
            bidAds = Collections.synchronizedList(new ArrayList<>());
            requestTrackers = Collections.synchronizedList(new ArrayList<>());
            bidTrackers = Collections.synchronizedList(new ArrayList<>());
            renderedChannels = Collections.synchronizedList(new ArrayList<>());
            timeoutTimer = new Timer();

            // Runs either on the timer thread at timeout or inline on the last answering channel's
            // thread.
            final TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    //处理聚合SDK逻辑
                    try {
                        if (loadedChannels != null) {
                            loadedChannels.clear();
                            loadedChannels = null;
                        }
                        // shutdownNow interrupts channel loads still running, so answers after the
                        // timeout are dropped.
                        if (executor != null && !executor.isTerminated()){
                            executor.shutdownNow();
                            executor = null;
                        }
                        //发送dsp请求
                        if (requestTrackers != null && requestTrackers.size() > 0){
                            UnionReporter.reportDspRequest(context, 60002, "https://track.sdk.example/union/req", config.getCodeId(), requestTrackers, "开屏->广告请求渠道列表->");
                        }
                        //发送dsp出价
                        if (bidTrackers != null && bidTrackers.size() > 0){
                            UnionReporter.reportDspRequest(context, 60002, "https://track.sdk.example/union/bid", config.getCodeId(), bidTrackers, "开屏->广告出价渠道列表->");
                        }
                        //处理业务
                        if (listener!=null){
                            if (bidAds != null && bidAds.size()>0){
                                winningAd = runAuction(context, 60002, bidAds, config.getCodeId(), "开屏广告");
                                if (winningAd != null){
                                    // If the winner already rendered before the auction, setting
                                    // rendered lets the deliverRenderSuccess call below fire at
                                    // once; otherwise it waits for that channel's onRenderSuccess.
                                    if (renderedChannels.contains(winningAd.getChannel()))
                                        rendered = true;
                                    listener.onLoadSuccess(winningAd.getTemplateAd());
                                    deliverRenderSuccess(listener);
                                }else{
                                    listener.onLoadFail(ErrorResult.failed(), "未请求到有效广告");
                                }
                            }else{
                                listener.onLoadFail(ErrorResult.failed(), "所有渠道都未请求到有效广告");
                            }
                        }else{
                            Logger.error("callback为空,开屏广告无法回调");
                        }
                    }catch (Throwable throwable){
                        Logger.error("开屏->请求完成后,聚合处理出现异常 : "+throwable);
                        listener.onLoadFail(ErrorResult.failed(), "开屏->请求完成后,处理出现异常 : " + throwable);
                    }
                }
            };
            // Timer.schedule takes a delay in milliseconds, so splashTimeout is the longest wait
            // before the auction runs with whatever bids have arrived.
            timeoutTimer.schedule(task, AdLoadSettings.splashTimeout);

            for (AbstractChannel channel : channels){
                executor.submit(()->{
                    channel.loadChannelSplashAd(context, config, new ChannelAdLoadListener() {
                        @Override
                        public void onLoadSuccess(DMTemplateAd templateAd, ChannelAdTracker tracker) {
                            // The bid tracker is recorded even when the price check below then
                            // drops the ad.
                            addTracker(bidTrackers, tracker, channel.name() + "->开屏->");
                            // A channel that isChannelFiltered reports with a bid of 1 is logged
                            // and kept out of bidAds, while a bid of 2 enters the auction; either
                            // way the channel still counts as finished.
                            if (isChannelFiltered(channel.name()) && templateAd.getBidPrice() < 2){
                                Logger.error(channel.name() + "->开屏广告原价低于2分钱,不参与竞价,广告请求失败, price = " + templateAd.getBidPrice());
                            }else{
                                if (bidAds != null)
                                    bidAds.add(new ChannelAd(channel, templateAd, tracker));
                            }
                            if (requestTrackers != null)
                                requestTrackers.add(buildDspTracker(channel.getDspId(), tracker));
                            // Success, fail and cancel all count toward the number of answered
                            // channels.
                            onChannelFinished(channel, channels, task, "onLoadSuccess()");
                        }

                        @Override
                        public void onLoadFail(ChannelAdTracker tracker, String msg) {
                            Logger.error("开屏广告请求失败的渠道: " + channel.name());
                            if (requestTrackers != null)
                                requestTrackers.add(buildDspTracker(channel.getDspId(), tracker));
                            onChannelFinished(channel, channels, task, "onLoadFail()");
                        }

                        @Override
                        public void onLoadCancel(String msg) {
                            Logger.error("开屏广告请求取消的渠道: " + channel.name() + ", msg : " + msg);
                            onChannelFinished(channel, channels, task, "onLoadCancel()");
                        }

                        @Override
                        public void onRenderSuccess(DMTemplateAd templateAd, String msg) {
                            renderedChannels.add(channel);
                            // Compares channel instances, so only the winning channel's render
                            // result reaches the listener.
                            if (winningAd != null && channel == winningAd.getChannel()){
                                rendered = true;
                                deliverRenderSuccess(listener);
                            }
                        }

                        @Override
                        public void onRenderFail(int code, String msg) {
                            Logger.error("开屏广告渲染失败的渠道: " + channel.name());
                            if (winningAd != null && channel == winningAd.getChannel()){
                                if (listener != null)
                                    listener.onRenderFail(code, msg);
                            }
                        }
                    });
                });
            }
            // shutdown lets the already submitted channel loads run but accepts no new tasks.
            executor.shutdown();
        }catch (Throwable throwable){
            Logger.error("开屏->load()->异常 : " + throwable);
        }
    }

    /**
     * Adds the channel to loadedChannels, and when it is the last one ends the load early. With 3
     * channels, the third call sees size 3. task.cancel() returns true only if the timer has not
     * started the task and no earlier call cancelled it, so at most one caller enters the branch
     * and a timeout that already fired skips it.
     */
    public final void onChannelFinished(AbstractChannel channel, List<AbstractChannel> channels, TimerTask task, String method){
        try {
            if (loadedChannels != null){
                loadedChannels.add(channel);
                // every channel has answered: stop the timeout and run the auction right away
                if (loadedChannels.size() == channels.size() && (task == null || task.cancel())) {
                    Logger.debug("开屏->"+method+"->所有渠道已请求完成,开始处理竞价");
                    if (loadedChannels != null) {
                        loadedChannels.clear();
                        loadedChannels = null;
                    }
                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }
                    if (task != null) {
                        // Runs the auction on the calling channel thread instead of waiting for
                        // the timer.
                        task.run();
                    }
                }
            }
        }catch (Throwable throwable){
            Logger.error(method + "->开屏->onLoadFinish->异常 : " + throwable);
        }
    }

    // reports render success only once both the auction winner and its render result are known
    public final synchronized void deliverRenderSuccess(DMSplashAdListener listener){
        if (winningAd != null && rendered){
            rendered = false;
            if (listener!=null){
                listener.onRenderSuccess(winningAd.getTemplateAd());
                winningAd = null;
            }else{
                Logger.error("开屏广告渲染完成,但是回调监听为空,无法回调");
            }
        }
    }
}
