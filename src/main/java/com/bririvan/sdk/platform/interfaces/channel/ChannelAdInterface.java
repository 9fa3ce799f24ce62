package com.bririvan.sdk.platform.interfaces.channel;

import android.app.Activity;
import android.content.Context;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;

/**
 * 聚合渠道
 */
public interface ChannelAdInterface {

    boolean sdkExists();

    void initChannelSdk(Context context, DMConfig config);

    void requestPermissions(Activity activity);

    void loadChannelSplashAd(Context context, DMAdConfig adConfig, ChannelAdLoadListener listener);

    void loadChannelFeedAd(Context context, DMAdConfig adConfig, ChannelAdRequestListener listener);

    void loadChannelBannerAd(Context context, DMAdConfig adConfig, ChannelAdRequestListener listener);

    void loadChannelInteractionAd(Context context, DMAdConfig adConfig, ChannelAdRequestListener listener);

    void loadChannelRewardVideoAd(Context context, DMAdConfig adConfig, ChannelAdLoadListener listener);
}
