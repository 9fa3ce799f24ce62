package com.bririvan.sdk.channel.jd;

import android.content.Context;
import android.text.TextUtils;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.feed.JdFeedAd;
import com.bririvan.sdk.feed.JdSplashAd;
import com.bririvan.sdk.jdlog.JdSdkLog;
import com.bririvan.sdk.platform.base.AbstractChannel;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.jd.ad.sdk.JADInitCallback;
import com.jd.ad.sdk.JADYunSdk;
import com.jd.ad.sdk.JADYunSdkConfig;

/**
 * 渠道实现
 */
public class ChannelImpl extends AbstractChannel {

    /** 渠道SDK是否初始化成功 */
    public static boolean initialized;

    @Override
    public int getDspId() {
        return UnionConfig.UnionDspId.UNION_JINGDONG.getNumber();
    }

    @Override
    public boolean sdkExists() {
        try {
            Class.forName("com.jd.ad.sdk.JADYunSdk");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public boolean checkInit() {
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
            super.initPlatformAdConfig();
            initChannel(mContext);
        } catch (Throwable e) {
            JdSdkLog.logError(e + "");
        }
    }

    @Override
    public void requestSplash(Context context, DMAdConfig adConfig, ChannelAdLoadListener loadListener) {
        try {
            JdSdkLog.logInfo("开始处理开屏请求");
            ChannelAdTracker tracker = new ChannelAdTracker();
            tracker.setTemplateId(60002);
            super.addConfig(tracker, adConfig.getCodeId(), "请求开屏广告()->");
            if (!TextUtils.isEmpty(tracker.getChannelCodeId())) {
                new JdSplashAd().loadSplashAd(context, tracker, adConfig, loadListener);
            } else {
                if (loadListener != null) {
                    loadListener.onLoadCancel("");
                }
            }
        } catch (Throwable e) {
            if (loadListener != null) {
                loadListener.onLoadCancel("请求开屏广告出现异常 :" + e + "");
            }
        }
    }

    @Override
    public void loadChannelFeedAd(Context context, DMAdConfig adConfig, ChannelAdRequestListener requestListener) {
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
                tracker.setTemplateId(20005);
                super.addConfig(tracker, adConfig.getCodeId(), "");
                if (!TextUtils.isEmpty(tracker.getChannelCodeId())) {
                    new JdFeedAd().loadAd(context, tracker, adConfig, requestListener);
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
        if (requestListener != null) {
            requestListener.onCancel("该渠道未接入插屏广告");
        }
    }

    @Override
    public void loadChannelRewardVideoAd(Context context, DMAdConfig adConfig, ChannelAdLoadListener loadListener) {
        if (loadListener != null) {
            loadListener.onLoadCancel("该渠道未接入激励视频广告");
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
            if (TextUtils.isEmpty(appId)) return;
            JADYunSdk.asyncInit(context.getApplicationContext(), new JADYunSdkConfig.Builder().setAppId(appId).build(), new JADInitCallback() {
                @Override
                public void onInitSuccess() {
                    initialized = true;
                }

                @Override
                public void onInitFailure(int code, String msg) {
                    JdSdkLog.logError(msg);
                    initialized = false;
                }
            });
        } catch (Throwable e) {
            JdSdkLog.logError(e + "");
        }
    }

}
