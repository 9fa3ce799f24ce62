/*
 * Routes every channel operation to the SdkFacade singleton instead of a third-party SDK. Init,
 * activity attachment and each ad type go to a separate facade method, which receives the caller's
 * context, config and listener unchanged. This channel keeps no init flag of its own and reports
 * its SDK as present unconditionally.
 */
package com.bririvan.sdk.channel.domob;

import android.app.Activity;
import android.content.Context;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.facade.SdkFacade;
import com.bririvan.sdk.platform.base.AbstractChannel;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;

/**
 * 渠道实现
 */
public class ChannelImpl extends AbstractChannel {

    @Override
    public int getDspId() {
        return UnionConfig.UnionDspId.UNION_DOMOB.getNumber();
    }

    @Override
    public boolean sdkExists() {
        // No class lookup is done here, so presence is always reported.
        return true;
    }

    /**
     * 初始化渠道Sdk
     *
     * @param mContext
     * @param dmConfig Sdk配置
     */
    @Override
    public void initChannelSdk(Context mContext, DMConfig dmConfig) {
        // There are no null checks or try/catch here, so argument handling and failures are left
        // to the facade.
        SdkFacade.getInstance().init(mContext, dmConfig);

    }

    @Override
    public void requestPermissions(Activity activity) {
        // Hands the activity to the facade rather than requesting permissions in this class.
        SdkFacade.getInstance().attachActivity(activity);
    }

    @Override
    public void loadChannelSplashAd(Context context, DMAdConfig adConfig, ChannelAdLoadListener loadListener) {
        // Splash is served through loadChannelSplashAd with a load listener. Feed, banner and
        // interstitial use request listeners, and reward video uses a load listener again.
        SdkFacade.getInstance().loadAdWithLoadListener(context, adConfig, loadListener);
    }

    @Override
    public void loadChannelFeedAd(Context context, DMAdConfig adConfig, ChannelAdRequestListener requestListener) {
        SdkFacade.getInstance().requestBidAd(context, adConfig, requestListener);
    }

    @Override
    public void loadChannelBannerAd(Context context, DMAdConfig adConfig, ChannelAdRequestListener requestListener) {
        SdkFacade.getInstance().requestChannelAd(context, adConfig, requestListener);
    }

    @Override
    public void loadChannelInteractionAd(Context context, DMAdConfig adConfig, ChannelAdRequestListener requestListener) {
        SdkFacade.getInstance().requestTemplateAd(context, adConfig, requestListener);
    }

    @Override
    public void loadChannelRewardVideoAd(Context context, DMAdConfig adConfig, ChannelAdLoadListener loadListener) {
        SdkFacade.getInstance().loadChannelAd(context, adConfig, loadListener);
    }

}
