/*
 * Holds the ad channels present in the app and passes SDK calls on to them. The constructor
 * creates one instance of each of five channel implementations and keeps only those whose
 * sdkExists() returns true in the static channels list. initChannels and requestPermissions call
 * every kept channel, catching each channel's failure on its own. Each load method reports a
 * request event, then hands the slot, the channel list and the listener to a loader for that ad
 * format. It registers lifecycle monitoring when the context is an Activity. A synchronous
 * exception becomes the listener's failure callback, while a null context makes the call do
 * nothing at all.
 */
package com.bririvan.sdk.interaction;

import android.app.Activity;
import android.content.Context;

import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.common.code.ErrorResult;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.platform.base.AbstractChannel;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMRewardAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.bririvan.sdk.platform.utils.OpenUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelManager {
    public ChannelManager() {
        // Channels are added in this array order, and the loaders receive the list in that same
        // order.
        for (AbstractChannel channel : new AbstractChannel[]{new com.bririvan.sdk.channel.domob.ChannelImpl(),
                new com.bririvan.sdk.channel.baidu.ChannelImpl(), new com.bririvan.sdk.channel.gdt.ChannelImpl(),
                new com.bririvan.sdk.channel.ks.ChannelImpl(), new com.bririvan.sdk.channel.jd.ChannelImpl()}) {
            if (channel.sdkExists()) {
                addChannel(channel);
            }
        }
    }

    public static class Holder {
        public static final ChannelManager instance = new ChannelManager();

        public static ChannelManager getInstance() {
            return ChannelManager.Holder.instance;
        }
    }

    public static ChannelManager getInstance() {
        return ChannelManager.Holder.getInstance();
    }

    /**
     * The list is static, so every ChannelManager instance shares it; addChannel appends without
     * checking for duplicates.
     */
    public static List<AbstractChannel> channels = new ArrayList<>();

    public void initChannels(Context context, DMConfig config) {
        try {
            Logger.info("======渠道->initChannelSdk()======" + channels.size());
            for (AbstractChannel channel : channels) {
                // Each channel gets its own try, so one failing SDK does not stop the rest from
                // initializing.
                try {
                    channel.initChannelSdk(context,config);
                } catch (Throwable throwable) {
                    Logger.info(channel.name() + " 渠道initChannelSdk()异常 : " + throwable);
                }
            }
        } catch (Throwable e) {
            Logger.info("渠道initChannelSdk()异常 : " + e);
        }
    }

    public void requestPermissions(final Activity activity) {
        try {
            Logger.info("======渠道->requestPermissions()======");
            if (null != activity) {
                // The work is posted to the UI thread, so this method returns before any channel
                // is asked; a null activity also skips lifecycle registration.
                activity.runOnUiThread(() -> {
                    for (AbstractChannel channel : channels) {
                        try {
                            channel.requestPermissions(activity);
                        } catch (Throwable throwable) {
                            Logger.info(channel.name() + " 渠道requestPermissions()异常 : " + throwable);
                        }
                    }
                    // Lifecycle registration runs after all the permission calls, on the UI
                    // thread.
                    AppLifecycleMonitor.getInstance().registerLifecycle(activity.getApplication());
                });

            }
        } catch (Throwable e) {
            Logger.info("渠道requestPermissions()异常 : " + e);
        }
    }

    public void loadSplashAd(Context context, DMAdConfig slot, DMSplashAdListener adListener){

        if (null!=context){
            try {
                // A null slot throws here inside the try, so the listener gets onLoadFail rather
                // than the caller getting an exception.
                reportEvent(context,60002,slot.getCodeId(),"上报-请求开屏广告事件->");
                // The loader starts before lifecycle registration; failures it reports
                // asynchronously reach the listener directly, not through the catch below.
                new SplashAdLoader().loadSplashAd(context, slot, channels, adListener);
                // Only an Activity gives access to the Application here, so a plain application
                // context never registers the lifecycle monitor.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    AppLifecycleMonitor.getInstance().registerLifecycle(activity.getApplication());
                }
            } catch (Throwable e) {
                if (null != adListener) {
                    // The message includes the exception text, next to the generic
                    // ErrorResult.failed() code.
                    adListener.onLoadFail(ErrorResult.failed(), "开屏广告请求异常 : " + e);
                }
            }
        }
    }

    public void loadInfoFlowAd(Context context, DMAdConfig slot, DMLoadTemplateAdListener templateAdListener){
        if (null!=context){
            try {
                // Same flow as loadSplashAd: report, delegate to the format loader, then register
                // the lifecycle if the context is an Activity.
                reportEvent(context,20005,slot.getCodeId(),"上报-请求信息流广告事件->");
                new UnionAdLoader().loadTemplateAd(context, slot, channels, templateAdListener);
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    AppLifecycleMonitor.getInstance().registerLifecycle(activity.getApplication());
                }
            } catch (Throwable e) {
                if (null != templateAdListener) {
                    templateAdListener.onFailed(ErrorResult.failed(), "信息流广告请求异常 : " + e);
                }
            }
        }
    }

    public void loadBannerAd(Context context, DMAdConfig slot, DMLoadTemplateAdListener templateAdListener){

        if (null!=context){
            try {
                reportEvent(context,40001,slot.getCodeId(),"上报-请求Banner广告事件->");
                new BannerAdLoader().loadBannerAd(context, slot, channels, templateAdListener);
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    AppLifecycleMonitor.getInstance().registerLifecycle(activity.getApplication());
                }
            } catch (Throwable e) {
                if (null != templateAdListener) {
                    templateAdListener.onFailed(ErrorResult.failed(), "Banner广告请求异常 : " + e);
                }
            }
        }
    }

    public void loadInterstitialAd(Context context, DMAdConfig slot, DMLoadTemplateAdListener templateAdListener){
        if (null!=context){
            try {
                reportEvent(context,50001,slot.getCodeId(),"上报-请求插屏广告事件->");
                new InteractionAdLoader().loadAd(context, slot, channels, templateAdListener);
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    AppLifecycleMonitor.getInstance().registerLifecycle(activity.getApplication());
                }
            } catch (Throwable e) {
                if (null != templateAdListener) {
                    templateAdListener.onFailed(ErrorResult.failed(), "插屏广告请求异常 : " + e);
                }
            }
        }
    }

    public void loadRewardAd(Context context, DMAdConfig slot, DMRewardAdListener adListener){
        if (null!=context){
            try {
                // The reported type depends on orientation: 10002 when OpenUtils.isVertical
                // returns true, otherwise 70001.
                reportEvent(context,OpenUtils.isVertical(context)?10002:70001,slot.getCodeId(),"上报-请求激励视频广告事件->");
                new RewardVideoManager().loadRewardVideo(context, slot, channels, adListener);
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    AppLifecycleMonitor.getInstance().registerLifecycle(activity.getApplication());
                }
            } catch (Throwable e) {
                if (null != adListener) {
                    adListener.onLoadFail(ErrorResult.failed(), "激励视频广告请求异常 : " + e);
                }
            }
        }
    }



    /**
     * Appends to the shared static list, so later loads include the added channel.
     */
    public void addChannel(AbstractChannel abstractChannel) {
        channels.add(abstractChannel);
    }

    //上报广告请求事件
    public final void reportEvent(Context context,int type,String appSlotId,String msg) {
        // Sends the application context, event type and slot id to the fixed request-tracking
        // endpoint, with null for the fifth argument and msg as the log label.
        UnionReporter.reportDspRequest(context.getApplicationContext(), type, "https://sdk-track.example/union/rawreq",
                appSlotId,
                null,msg);
    }




}
