/*
 * Acts as the single entry point that initializes the SDK's background helpers and starts each
 * kind of ad load. init switches to the application context and configures the requester with the
 * permission settings. It then prepares the uploader, gives the heartbeat manager its context
 * before starting it, and clears the local cache. An exception is logged rather than thrown, and
 * the steps after the failing one are skipped. Each ad method builds a new loader from the given
 * config for that one call and passes the listener straight to it.
 */
package com.bririvan.sdk.facade;

import android.app.Activity;
import android.content.Context;

import com.bririvan.sdk.activity.ActivityHelper;
import com.bririvan.sdk.banner.BannerAd;
import com.bririvan.sdk.banner.FeedChannelAd;
import com.bririvan.sdk.banner.NativeFeedAdRenderer;
import com.bririvan.sdk.banner.RewardVideoLoader;
import com.bririvan.sdk.banner.SplashAd;
import com.bririvan.sdk.banner.TemplateInteractionAd;
import com.bririvan.sdk.cache.LocalCacheFiles;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.bririvan.sdk.platform.interfaces.nativead.DMLoadNativeAdListener;
import com.bririvan.sdk.sync.SdkHelper;

/**
* SDK 功能代理
*/
public class SdkFacade {

    public static class InstanceHolder{
        public static final SdkFacade instance = new SdkFacade();
        public static SdkFacade getInstance(){
            return instance;
        }
    }

    public SdkFacade(){}

    public static SdkFacade getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
    * 初始化
    */
    public void init(Context context, DMConfig dmConfig) {
        try {

            // Only the application context is passed on, so the long-lived helpers do not keep a
            // caller's Activity; a null context throws here and init stops at the catch.
            context = context.getApplicationContext();

            SdkHelper.getRequester().init(context, dmConfig.getPermissionConfig());
            SdkHelper.getUploader().init(context);
            SdkHelper.getHeartbeatManager().setContext(context);
            SdkHelper.getHeartbeatManager().startHeartbeat();
            LocalCacheFiles.clearLocalCache(context);
        } catch (Throwable e) {
            Logger.error("DMSdk 初始化异常 : " + e);
        }
    }

    /**
     * 留存 Activity 引用
    */
    public void attachActivity(Activity activity) {
        // Activity references go to ActivityHelper, kept apart from the application context used
        // by init.
        ActivityHelper.attach(activity);
    }

    /**
    * 加载开屏广告
    */
    public void loadAdWithLoadListener(Context context, DMAdConfig adConfig, ChannelAdLoadListener listener) {
        // Each call gets its own SplashAd instance, configured only by adConfig.
        new SplashAd(context, adConfig).loadAd(listener);
    }

    /**
    * 竞价广告自渲染请求
    */
    public void requestBidAd(Context context, DMAdConfig adConfig, ChannelAdRequestListener listener) {
        new FeedChannelAd(context, adConfig).requestAd(listener);
    }

    /**
    * 常规广告自渲染请求
    */
    public void requestChannelAd(Context context, DMAdConfig adConfig, ChannelAdRequestListener listener) {
        new BannerAd(context, adConfig).requestAd(listener);
    }

    /**
    * 模板交互广告请求
    */
    public void requestTemplateAd(Context context, DMAdConfig adConfig, ChannelAdRequestListener listener) {
        new TemplateInteractionAd(context, adConfig).loadAd(listener);
    }

    /**
    * 激励视频广告请求
    */
    public void loadChannelAd(Context context, DMAdConfig adConfig, ChannelAdLoadListener listener) {
        new RewardVideoLoader(context, adConfig).loadAd(listener);
    }

    /**
    * 原生信息流广告请求
    */
    public void loadNativeAd(Context context, DMAdConfig adConfig, DMLoadNativeAdListener listener) {
        new NativeFeedAdRenderer(context, adConfig).loadAd(listener);
    }

}
