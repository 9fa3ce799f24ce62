/*
 * Acts as the SDK's single entry point. init runs a fixed sequence: it fetches app info, sets up
 * event handling, crash handling, shake detection, config storage, channels, device collection and
 * the splash cache, and records success in a flag. The ad loading methods are thin forwards: five
 * go to ChannelManager and native ads go to SdkFacade, and none of them checks the flag. Callers
 * obtain the shared object through getInstance, which returns the instance held by InstanceHolder.
 */
package com.bririvan.sdk.platform;

import android.app.Activity;
import android.content.Context;

import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.SplashCache;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.interfaces.ConfigInterface;
import com.bririvan.sdk.config.ConfigManager;
import com.bririvan.sdk.event.EventHandler;
import com.bririvan.sdk.event.EventInitializer;
import com.bririvan.sdk.facade.SdkFacade;
import com.bririvan.sdk.interaction.AppLifecycleMonitor;
import com.bririvan.sdk.interaction.ChannelManager;
import com.bririvan.sdk.platform.interfaces.PlatformAdTemplate;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMRewardAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.bririvan.sdk.platform.interfaces.nativead.DMLoadNativeAdListener;
import com.bririvan.sdk.shake.ShakeHelper;
import com.bririvan.sdk.sync.SdkHelper;

public class DMAdSdk implements PlatformAdTemplate {
    public boolean initialized = false;

    /**
     * Returns the same object on every call, typed as the interface; the JVM creates it when
     * InstanceHolder is first initialized, which happens on the first call here or on any other
     * first access to that class.
     */
    public static PlatformAdTemplate getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Exposes the ConfigManager singleton through its ConfigInterface view, without checking
     * whether init has run.
     */
    public static ConfigInterface config() {
        return ConfigManager.getInstance();
    }

    public DMAdSdk() {
    }

    /**
     * 初始化任务
     *
     * @param context
     * @param configuration SDK配置
     */
    @Override
    public void init(Context context, DMConfig configuration) {
        try {

            // Only a run that finished every step sets the flag, so after a failed init a later
            // call repeats the whole sequence instead of returning here.
            if (isInitSuccess()) {
                Logger.warn("SDK已经初始化,不需要重复初始化");
                return;
            }
            Context applicationContext = context.getApplicationContext();
            // Unlike the steps after it, this one receives the caller's context rather than the
            // application context.
            SdkHelper.getRequester().getAppInfo(context);
            new EventHandler(applicationContext);
            AppLifecycleMonitor.getInstance().registerCrashHandler(applicationContext);

            ShakeHelper.init(applicationContext);

            // A null configuration is replaced by a default DMConfig, so initChannels below always
            // receives a non-null object from this method.
            if (configuration == null) {
                Logger.warn("用户未设置DMConfig");
                configuration = new DMConfig();
            }

            new EventInitializer().init(applicationContext);
            SdkHelper.getConfigStore().init(applicationContext);
            SdkHelper.getConfigManager().init(applicationContext);

            // The store is started only after both it and the config manager have been given the
            // application context.
            SdkHelper.getConfigStore().start();
            ChannelManager.getInstance().initChannels(context, configuration);
            SdkHelper.getDeviceUtils().startCollect(applicationContext);
            SplashCache.init(applicationContext);
            // Reached only when every earlier call returned without throwing.
            initialized = true;
            Logger.info("AcmeSDK初始化完成");
        } catch (Throwable throwable) {
            initialized = false;
            Logger.error("AcmeSDK初始化异常 : " + throwable);
        }
    }

    @Override
    public boolean isInitSuccess() {
        return initialized;
    }

    @Override
    public void requestPermissions(Activity activity) {
        ChannelManager.getInstance().requestPermissions(activity);
    }

    @Override
    public void loadSplashAdTemplate(Context context, DMAdConfig adConfig, DMSplashAdListener splashAdListener) {
        ChannelManager.getInstance().loadSplashAd(context, adConfig, splashAdListener);
    }

    @Override
    public void loadFeedAdTemplate(Context context, DMAdConfig adConfig, DMLoadTemplateAdListener templateAdListener) {
        ChannelManager.getInstance().loadInfoFlowAd(context, adConfig, templateAdListener);
    }

    @Override
    public void loadBannerAdTemplate(Context context, DMAdConfig adConfig, DMLoadTemplateAdListener templateAdListener) {
        ChannelManager.getInstance().loadBannerAd(context, adConfig, templateAdListener);
    }

    @Override
    public void loadInteractionAdTemplate(Context context, DMAdConfig adConfig, DMLoadTemplateAdListener templateAdListener) {
        ChannelManager.getInstance().loadInterstitialAd(context, adConfig, templateAdListener);
    }

    @Override
    public void loadRewardVideoAdTemplate(Context context, DMAdConfig adConfig, DMRewardAdListener rewardAdListener) {
        ChannelManager.getInstance().loadRewardAd(context, adConfig, rewardAdListener);
    }

    /**
     * Native ads take a different route from the template ads above: they go through SdkFacade
     * rather than ChannelManager.
     */
    @Override
    public void loadFeedNativeAd(Context context, DMAdConfig adConfig, DMLoadNativeAdListener nativeAdListener) {
        SdkFacade.getInstance().loadNativeAd(context, adConfig, nativeAdListener);
    }

    /**
     * Holder whose static field is built during class initialization, giving one shared DMAdSdk
     * without explicit locking.
     */
    public static class InstanceHolder {
        public static final DMAdSdk INSTANCE = new DMAdSdk();

        public static DMAdSdk get() {
            return INSTANCE;
        }
    }
}
