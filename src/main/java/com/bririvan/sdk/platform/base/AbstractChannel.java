/*
 * Base for ad channels. Subclasses supply a DSP id and override checkInit, initChannel and
 * requestSplash, while this class pulls the matching app id and zone list from the config store
 * and drives the splash flow. loadChannelSplashAd refreshes that config and cancels when it is
 * missing; otherwise it polls checkInit on a fresh background thread and then either hands off to
 * requestSplash or gives up. addConfig later copies the same appId and zoneOptions into a
 * ChannelAdTracker, so it depends on initPlatformAdConfig having run first.
 */
package com.bririvan.sdk.platform.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdInterface;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.bririvan.sdk.sync.SdkHelper;

import java.util.List;

public abstract class AbstractChannel implements ChannelAdInterface {

    /**
     * Stays empty until initPlatformAdConfig finds an option for this channel's DSP id; an empty
     * value makes the splash request cancel.
     */
    public String appId = "";

    public List<UnionConfig.UnionZoneOption> zoneOptions;

    public String name() {
        return ViewUtils.getSimpleName(getClass().getName());
    }

    public abstract int getDspId();

    @Override
    public void loadChannelSplashAd(Context context, DMAdConfig adConfig, ChannelAdLoadListener channelAdLoadListener) {
        try {
            Logger.info("触发开屏请求的渠道 : " + name());
            // Reloads appId and zoneOptions on every request; if no matching DSP option exists,
            // they keep whatever values they already had.
            initPlatformAdConfig();
            if (TextUtils.isEmpty(appId) || (zoneOptions == null) || (zoneOptions.size() <= 0)) {
                if (channelAdLoadListener != null) {
                    channelAdLoadListener.onLoadCancel("渠道参数配置获取为空");
                }
                return;
            }
            // Each request gets its own thread, which is quit on both exit paths of the runnable
            // below.
            final HandlerThread handlerThread = new HandlerThread("HandlerThread" + name());
            handlerThread.start();
            Handler handler = new Handler(handlerThread.getLooper());
            final long startTime = System.currentTimeMillis();
            // Poll every 50 ms until the channel is initialized, giving up after 2 s
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // With 50 ms steps this allows about 40 checks; the first check made after
                    // more than 2000 ms ends the wait.
                    if ((System.currentTimeMillis() - startTime) > 2000) {
                        handlerThread.quitSafely();
                        if (channelAdLoadListener != null) {
                            channelAdLoadListener.onLoadCancel("渠道未初始化成功");
                        }
                        // Called after the listener is cancelled, so this request still fails, but
                        // a later one may find the channel initialized.
                        initChannel(context);
                        return;
                    }

                    if (checkInit()) {
                        handlerThread.quitSafely();
                        // Runs on the handler thread, not the caller's thread; quitSafely lets
                        // this message finish before the looper stops.
                        requestSplash(context, adConfig, channelAdLoadListener);
                        return;
                    }

                    handler.postDelayed(this, 50);
                }
            });
        } catch (Throwable t) {
            if (channelAdLoadListener != null) {
                channelAdLoadListener.onLoadCancel("处理开屏请求异常 :" + t);
            }
        }
    }

    public void initChannel(Context context) {
    }

    @Override
    public void requestPermissions(Activity activity) {
    }

    public void requestSplash(Context context, DMAdConfig adConfig, ChannelAdLoadListener channelAdLoadListener) {
    }

    /**
     * The default never reports ready, so a channel that does not override it always ends on the 2
     * s timeout path.
     */
    public boolean checkInit() {
        return false;
    }

    @Override
    public void loadChannelBannerAd(Context context, DMAdConfig adConfig, ChannelAdRequestListener channelAdRequestListener) {
        if (channelAdRequestListener != null) {
            channelAdRequestListener.onCancel("该渠道未接入banner广告");
        }
    }

    /**
     * Scans the DSP options in order and takes the first non-null one whose id equals getDspId();
     * an empty list, no match or an exception leaves appId and zoneOptions unchanged.
     */
    public void initPlatformAdConfig() {
        try {
            List<UnionConfig.UnionDspOption> unionDspOptions = SdkHelper.getConfigStore().getDspOptions();
            if ((unionDspOptions == null) || (unionDspOptions.size() <= 0)) {
                return;
            }
            for (int i = 0; i < unionDspOptions.size(); ++i) {
                UnionConfig.UnionDspOption unionDspOption = unionDspOptions.get(i);
                if ((unionDspOption != null) && (unionDspOption.getUnionDspId() == getDspId())) {
                    appId = unionDspOption.getUnionAppid();
                    unionDspOption.getExpandChannelId();
                    zoneOptions = unionDspOption.getUnionZoneOptionList();
                    return;
                }
            }
        } catch (Throwable t) {
            Logger.warn(name() + "initPlatformAdConfig()异常 : " + t);
        }
    }

    /**
     * The last argument is only a log label placed after the channel name. channelCodeId and
     * profitMargin are taken from the first zone option whose ad zone id equals dmCodeId; with no
     * match, the tracker keeps its previous values for them.
     */
    public void addConfig(ChannelAdTracker channelAdTracker, String dmCodeId, String s) {
        try {
            if (channelAdTracker == null) {
                return;
            }

            channelAdTracker.setDspId(getDspId());
            channelAdTracker.setAppId(appId);

            channelAdTracker.setDmCodeId(dmCodeId);

            if ((zoneOptions != null) && zoneOptions.size() > 0) {
                for (int i = 0; i < zoneOptions.size(); ++i) {
                    UnionConfig.UnionZoneOption zoneOption = zoneOptions.get(i);
                    if ((zoneOption != null) && zoneOption.getAdZoneId().equals(dmCodeId)) {
                        channelAdTracker.setChannelCodeId(zoneOption.getUnionAdZoneId());
                        channelAdTracker.setProfitMargin(zoneOption.getProfitMargin());
                        break;
                    }
                }
            }
            Logger.debug(name() + s + channelAdTracker);
        } catch (Throwable t) {
            Logger.warn(name() + "addConfig()发生异常 : " + t);
        }
    }
}
