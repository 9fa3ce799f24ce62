/*
 * Adapts the Baidu mobile ads SDK to the aggregation layer's channel contract. initChannelSdk
 * stores the shared DMConfig, refreshes the inherited appId and zoneOptions, and starts the SDK
 * through initChannel, whose init listener sets or clears the static initialized flag. Each ad
 * request builds a ChannelAdTracker with a fixed or orientation-based template id, lets addConfig
 * resolve the channel code id for the caller's code id, and hands the tracker to a template
 * loader. Feed, interstitial and reward requests first need a non-empty appId and at least one
 * zone option. While the SDK is uninitialized, those requests cancel and retry initialization
 * instead of loading.
 */
package com.bririvan.sdk.channel.baidu;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bririvan.sdk.baidulog.BaiduSdkLog;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.config.PermissionConfig;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.platform.base.AbstractChannel;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.template.ExpressInterstitialChannelAd;
import com.bririvan.sdk.template.FeedAdLoader;
import com.bririvan.sdk.template.RewardVideoChannelAd;
import com.bririvan.sdk.template.SplashAdLoader;

/**
 * 渠道实现
 */
public class ChannelImpl extends AbstractChannel {

    /** 渠道SDK是否初始化成功 */
    public static boolean initialized;
    /**
     * Static and shared by every instance. initChannel reads its PermissionConfig, so the
     * permission switches are applied only if initChannelSdk stored a config before initChannel
     * runs.
     */
    public static DMConfig config;

    @Override
    public int getDspId() {
        // Identifies this channel by the protobuf number of the Baidu entry in the union DSP enum.
        return UnionConfig.UnionDspId.UNION_BAIDU.getNumber();
    }

    /**
     * 确认SDK是否存在
     *
     * @return true or false
     */
    @Override
    public boolean sdkExists() {
        try {
            // Loading a core Baidu SDK class by name tells whether the SDK is on the classpath.
            // Catching Throwable also covers linkage and initializer errors raised while the class
            // loads, so a missing or broken SDK reports false instead of throwing.
            Class.forName("com.baidu.mobads.sdk.api.BDAdConfig");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public boolean checkInit() {
        // Only the init listener writes this static flag. It stays false until the SDK reports
        // success and turns false again after a reported failure.
        return initialized;
    }

    /**
     * 初始化渠道Sdk
     * <p>聚合SDK会在该方法处进行个性化配置以及Sdk初始化</p>
     *
     * @param mContext Activity or Application Context
     * @param dmConfig Sdk配置
     */
    @Override
    public void initChannelSdk(Context mContext, DMConfig dmConfig) {
        try {
            // A null context or config returns before anything is stored, so config, appId and the
            // initialized flag keep their previous values.
            if (mContext == null) return;
            if (dmConfig == null) return;
            config = dmConfig;
            // initChannel reads the inherited appId and returns early when it is empty, so the
            // platform config is loaded before it.
            initPlatformAdConfig();
            initChannel(mContext);
        } catch (Throwable e) {
            BaiduSdkLog.error(e + "");
        }
    }

    @Override
    public void requestSplash(Context context, DMAdConfig adConfig, ChannelAdLoadListener loadListener) {
        try {
            BaiduSdkLog.info("开始处理开屏请求");
            ChannelAdTracker tracker = new ChannelAdTracker();
            // The splash path checks neither initialized nor the appId and zone options. Only an
            // empty channel code id after addConfig cancels it.
            tracker.setTemplateId(60002);
            super.addConfig(tracker, adConfig.getCodeId(), "请求开屏广告()->");
            if (!TextUtils.isEmpty(tracker.getChannelCodeId())) {
                new SplashAdLoader().load(context, tracker, loadListener);
            } else {
                if (loadListener != null) {
                    loadListener.onLoadCancel("");
                }
            }
        } catch (Throwable e) {
            if (loadListener != null) {
                // Any failure, including a null adConfig, becomes a cancel that carries the
                // exception text.
                loadListener.onLoadCancel("请求开屏广告出现异常 :" + e + "");
            }
        }
    }

    @Override
    public void loadChannelFeedAd(Context context, DMAdConfig adConfig, ChannelAdRequestListener requestListener) {
        try {
            // Refreshes the inherited appId and zoneOptions before they are checked below.
            super.initPlatformAdConfig();
            // Cancels when there is no app id or when zoneOptions is null or empty. The size() <=
            // 0 test covers the empty list.
            if (TextUtils.isEmpty(super.appId) || super.zoneOptions == null || super.zoneOptions.size() <= 0) {
                if (requestListener != null) {
                    requestListener.onCancel("渠道参数配置获取为空");
                }
                return;
            }
            // Both the loader and a retried initChannel receive the application context rather
            // than the caller's context.
            Context mContext = context.getApplicationContext();
            // When the SDK has not reported success, the current request is cancelled first and
            // initChannel is retried. Only a later request can load, once the callback has set the
            // flag.
            if (initialized) {
                ChannelAdTracker tracker = new ChannelAdTracker();
                tracker.setTemplateId(20005);
                super.addConfig(tracker, adConfig.getCodeId(), "");
                // An empty channel code id after addConfig means there is nothing to load, so the
                // request is cancelled with an empty reason.
                if (!TextUtils.isEmpty(tracker.getChannelCodeId())) {
                    new FeedAdLoader().load(mContext, tracker, requestListener);
                } else {
                    if (requestListener != null) {
                        requestListener.onCancel("");
                    }
                }
            } else {
                if (requestListener != null) {
                    requestListener.onCancel("渠道未初始化成功");
                }
                initChannel(mContext);
            }
        } catch (Throwable e) {
            if (requestListener != null) {
                requestListener.onCancel("" + e);
            }
        }
    }

    @Override
    public void loadChannelInteractionAd(Context context, DMAdConfig adConfig, ChannelAdRequestListener requestListener) {
        try {
            super.initPlatformAdConfig();
            if (TextUtils.isEmpty(super.appId) || super.zoneOptions == null || super.zoneOptions.size() <= 0) {
                if (requestListener != null) {
                    requestListener.onCancel("渠道参数配置获取为空");
                }
                return;
            }
            Context mContext = context.getApplicationContext();
            if (initialized) {
                ChannelAdTracker tracker = new ChannelAdTracker();
                // Follows the same flow as feed, with its own template id and the express
                // interstitial loader.
                tracker.setTemplateId(50001);
                super.addConfig(tracker, adConfig.getCodeId(), "");
                if (!TextUtils.isEmpty(tracker.getChannelCodeId())) {
                    new ExpressInterstitialChannelAd().loadAd(mContext, tracker, requestListener);
                } else {
                    if (requestListener != null) {
                        requestListener.onCancel("");
                    }
                }
            } else {
                if (requestListener != null) {
                    requestListener.onCancel("渠道未初始化成功");
                }
                initChannel(mContext);
            }
        } catch (Throwable e) {
            if (requestListener != null) {
                requestListener.onCancel("" + e);
            }
        }
    }

    @Override
    public void loadChannelRewardVideoAd(Context context, DMAdConfig adConfig, ChannelAdLoadListener listener) {
        try {
            super.initPlatformAdConfig();
            if (TextUtils.isEmpty(super.appId) || super.zoneOptions == null || super.zoneOptions.size() <= 0) {
                if (listener != null) {
                    listener.onLoadCancel("渠道参数配置获取为空");
                }
                return;
            }
            Context mContext = context.getApplicationContext();
            if (initialized) {
                ChannelAdTracker tracker = new ChannelAdTracker();
                // Screen orientation picks the template id: a vertical screen gives 10002, any
                // other gives 70001.
                if (OpenUtils.isVertical(mContext)) {
                    tracker.setTemplateId(10002);
                } else {
                    tracker.setTemplateId(70001);
                }
                super.addConfig(tracker, adConfig.getCodeId(), "");
                if (!TextUtils.isEmpty(tracker.getChannelCodeId())) {
                    // This loader also receives the caller's adConfig, unlike the feed and
                    // interstitial loaders.
                    new RewardVideoChannelAd().loadAd(mContext, tracker, adConfig, listener);
                } else {
                    if (listener != null) {
                        listener.onLoadCancel("");
                    }
                }
            } else {
                if (listener != null) {
                    listener.onLoadCancel("渠道未初始化成功");
                }
                initChannel(mContext);
            }
        } catch (Throwable e) {
            if (listener != null) {
                listener.onLoadCancel("" + e);
            }
        }
    }

    /**
     * 初始化渠道
     *
     * @param context
     */
    @Override
    public void initChannel(Context context) {
        try {
            // Without an app id the SDK is not built, and initialized keeps whatever value it had.
            if (TextUtils.isEmpty(appId)) return;
            BDAdConfig adConfig = new BDAdConfig.Builder()
                    .setAppsid(appId)
                    .setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                        @Override
                        public void success() {
                            // Both callbacks write the shared static flag that checkInit and the
                            // load methods read.
                            initialized = true;
                            BaiduSdkLog.info("");
                        }

                        @Override
                        public void fail() {
                            initialized = false;
                            BaiduSdkLog.error("");
                        }
                    })
                    .build(context);

            // Starts the SDK. The permission switches below are applied after this call returns.
            adConfig.init();

            // These switches are skipped when no config was stored or it has no PermissionConfig,
            // so this code then leaves them unset.
            if (config != null) {
                PermissionConfig permissionConfig = config.getPermissionConfig();
                if (permissionConfig != null) {
                    MobadsPermissionSettings.setPermissionReadDeviceID(permissionConfig.isCanGetAndroidId());
                    MobadsPermissionSettings.setPermissionLocation(permissionConfig.isCanGetLocation());
                    MobadsPermissionSettings.setPermissionStorage(permissionConfig.isCanUseStorage());
                    MobadsPermissionSettings.setPermissionAppList(permissionConfig.isCanGetAppList());
                    // The mapping is inverted. Allowing personal recommendation (true) sets
                    // limit-personal-ads to false, and disallowing it sets the limit to true.
                    MobadsPermissionSettings.setLimitPersonalAds(!permissionConfig.isUsePersonalRecommend());
                }
            }

        } catch (Throwable e) {
            BaiduSdkLog.error(e + "");
        }
    }

}
