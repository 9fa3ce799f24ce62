/*
 * Adapts the GDT ad SDK to the channel contract. initChannelSdk stores the shared DMConfig,
 * reloads the inherited appId and zoneOptions, and calls initChannel. initChannel pushes privacy
 * and personalization switches into GlobalSetting before starting the SDK, and the start listener
 * sets the static initialized flag. Splash, feed, interstitial, reward video and banner requests
 * each build a ChannelAdTracker with a fixed or orientation-based template id, let addConfig
 * resolve the channel code id, and pass it to a GDT loader. Every request except splash needs a
 * non-empty appId and zoneOptions, and while uninitialized it cancels and retries init.
 */
package com.bririvan.sdk.channel.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.config.PermissionConfig;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.gdtad.GdtFeedAdLoader;
import com.bririvan.sdk.gdtad.GdtInterstitialAd;
import com.bririvan.sdk.gdtad.GdtRewardVideoAd;
import com.bririvan.sdk.gdtad.GdtSplashAdLoader;
import com.bririvan.sdk.log.GdtSdkLog;
import com.bririvan.sdk.platform.base.AbstractChannel;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道实现
 */
public class ChannelImpl extends AbstractChannel {

    /** 渠道SDK是否初始化成功 */
    public static boolean initialized;
    /**
     * initChannel returns without starting the SDK while this is null, because it needs the
     * PermissionConfig.
     */
    public static DMConfig config;

    @Override
    public int getDspId() {
        return UnionConfig.UnionDspId.UNION_GDT.getNumber();
    }

    @Override
    public boolean sdkExists() {
        try {
            // A class lookup detects the GDT SDK on the classpath. Catching Throwable turns
            // linkage or initializer errors into false.
            Class.forName("com.qq.e.comm.managers.GDTAdSdk");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public boolean checkInit() {
        // Reads the static flag, which only the start listener writes.
        return initialized;
    }

    /**
     * 初始化渠道Sdk
     *
     * @param mContext Activity or Application Context
     * @param dmConfig Sdk配置
     */
    @Override
    public void initChannelSdk(Context mContext, DMConfig dmConfig) {
        try {
            // A null context or config is not filtered here. A null config makes initChannel
            // return early, and any other failure is logged by the catch.
            config = dmConfig;
            super.initPlatformAdConfig();
            initChannel(mContext);
        } catch (Throwable e) {
            GdtSdkLog.error(e + "");
        }
    }

    @Override
    public void requestSplash(Context context, DMAdConfig adConfig, ChannelAdLoadListener loadListener) {
        try {
            GdtSdkLog.info("开始处理开屏请求");
            ChannelAdTracker tracker = new ChannelAdTracker();
            tracker.setTemplateId(60002);
            // The splash path skips the initialized and zone-option checks. Only an empty channel
            // code id after addConfig cancels it.
            super.addConfig(tracker, adConfig.getCodeId(), "请求开屏广告()->");
            if (!TextUtils.isEmpty(tracker.getChannelCodeId())) {
                new GdtSplashAdLoader().load(context, tracker, loadListener);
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
            super.initPlatformAdConfig();
            // Cancels when there is no app id or when zoneOptions is null or empty, after
            // refreshing both from the platform config.
            if (TextUtils.isEmpty(super.appId) || super.zoneOptions == null || super.zoneOptions.size() <= 0) {
                if (requestListener != null) {
                    requestListener.onCancel("渠道参数配置获取为空");
                }
                return;
            }
            // When uninitialized, the current request is cancelled and init is retried. Only a
            // later request can load, after onStartSuccess sets the flag.
            if (initialized) {
                ChannelAdTracker tracker = new ChannelAdTracker();
                tracker.setTemplateId(20005);
                super.addConfig(tracker, adConfig.getCodeId(), "");
                if (!TextUtils.isEmpty(tracker.getChannelCodeId())) {
                    // Unlike the Baidu channel, the caller's context is passed on as is, not
                    // converted to the application context.
                    new GdtFeedAdLoader().load(context, tracker, requestListener);
                } else {
                    if (requestListener != null) {
                        requestListener.onCancel("");
                    }
                }
            } else {
                if (requestListener != null) {
                    requestListener.onCancel("渠道未初始化成功");
                }
                initChannel(context);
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
            if (initialized) {
                ChannelAdTracker tracker = new ChannelAdTracker();
                // Follows the same flow as feed, with its own template id and the GDT interstitial
                // loader.
                tracker.setTemplateId(50001);
                super.addConfig(tracker, adConfig.getCodeId(), "");
                if (!TextUtils.isEmpty(tracker.getChannelCodeId())) {
                    new GdtInterstitialAd().load(context, tracker, requestListener);
                } else {
                    if (requestListener != null) {
                        requestListener.onCancel("");
                    }
                }
            } else {
                if (requestListener != null) {
                    requestListener.onCancel("渠道未初始化成功");
                }
                initChannel(context);
            }
        } catch (Throwable e) {
            if (requestListener != null) {
                requestListener.onCancel("" + e);
            }
        }
    }

    @Override
    public void loadChannelRewardVideoAd(Context context, DMAdConfig adConfig, ChannelAdLoadListener loadListener) {
        try {
            super.initPlatformAdConfig();
            if (TextUtils.isEmpty(super.appId) || super.zoneOptions == null || super.zoneOptions.size() <= 0) {
                if (loadListener != null) {
                    loadListener.onLoadCancel("渠道参数配置获取为空");
                }
                return;
            }
            if (initialized) {
                ChannelAdTracker tracker = new ChannelAdTracker();
                // Orientation picks the template id: a vertical screen gives 10002, any other
                // gives 70001.
                if (OpenUtils.isVertical(context)) {
                    tracker.setTemplateId(10002);
                } else {
                    tracker.setTemplateId(70001);
                }
                super.addConfig(tracker, adConfig.getCodeId(), "");
                if (!TextUtils.isEmpty(tracker.getChannelCodeId())) {
                    // The reward loader also receives adConfig, unlike the feed and interstitial
                    // loaders.
                    new GdtRewardVideoAd().load(context, tracker, adConfig, loadListener);
                } else {
                    if (loadListener != null) {
                        loadListener.onLoadCancel("");
                    }
                }
            } else {
                if (loadListener != null) {
                    loadListener.onLoadCancel("渠道未初始化成功");
                }
                initChannel(context);
            }
        } catch (Throwable e) {
            if (loadListener != null) {
                loadListener.onLoadCancel("" + e);
            }
        }
    }

    @Override
    public void loadChannelBannerAd(Context context, DMAdConfig adConfig, ChannelAdRequestListener requestListener) {
        try {
            super.initPlatformAdConfig();
            if (TextUtils.isEmpty(super.appId) || super.zoneOptions == null || super.zoneOptions.size() <= 0) {
                if (requestListener != null) {
                    requestListener.onCancel("渠道参数配置获取为空");
                }
                return;
            }
            if (initialized) {
                ChannelAdTracker tracker = new ChannelAdTracker();
                // Banner uses its own template id, and its cancel message on failure is prefixed
                // with a banner-specific reason.
                tracker.setTemplateId(40001);
                super.addConfig(tracker, adConfig.getCodeId(), "");
                if (!TextUtils.isEmpty(tracker.getChannelCodeId())) {
                    new com.bririvan.sdk.gdtad.GdtBannerAdLoader().load(context, tracker, requestListener);
                } else {
                    if (requestListener != null) {
                        requestListener.onCancel("");
                    }
                }
            } else {
                if (requestListener != null) {
                    requestListener.onCancel("渠道未初始化成功");
                }
                initChannel(context);
            }
        } catch (Throwable e) {
            if (requestListener != null) {
                requestListener.onCancel("请求Banner广告出现异常 :" + e + "");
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
            // Both the app id and the stored config are required before any privacy setting is
            // written or the SDK is started.
            if (TextUtils.isEmpty(appId)) return;
            if (config == null) return;
            PermissionConfig permissionConfig = config.getPermissionConfig();
            // Grants per-key consent for reading privacy data: android_id follows the Android ID
            // permission, and device_id follows the OAID permission.
            Map<String, Boolean> readPrivacyInfoMap = new HashMap<>();
            readPrivacyInfoMap.put("android_id", permissionConfig.isCanGetAndroidId());
            readPrivacyInfoMap.put("device_id", permissionConfig.isCanGetOAID());
            GlobalSetting.setAgreeReadPrivacyInfo(readPrivacyInfoMap);
            // The personalized state is 0 when personal recommendation is allowed and 1 when it is
            // not. For example, isUsePersonalRecommend() returning true yields 0.
            GlobalSetting.setPersonalizedState(permissionConfig.isUsePersonalRecommend() ? 0 : 1);
            // The privacy and personalization settings are written before this registration and
            // the start call below. initWithoutStart registers the application context and app id,
            // and start then reports through the listener.
            GDTAdSdk.initWithoutStart(context.getApplicationContext(), appId);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {

                @Override
                public void onStartSuccess() {
                    GdtSdkLog.debug("");
                    // Both callbacks write the shared static flag that checkInit and the load
                    // methods read.
                    initialized = true;
                }

                @Override
                public void onStartFailed(Exception e) {
                    GdtSdkLog.error(e + "");
                    initialized = false;
                }

            });
        } catch (Throwable e) {
            GdtSdkLog.error(e + "");
        }
    }

}
