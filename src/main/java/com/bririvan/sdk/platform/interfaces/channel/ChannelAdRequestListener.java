package com.bririvan.sdk.platform.interfaces.channel;

import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

/**
 * 渠道广告请求(信息流, Banner, 插屏)
 */
public interface ChannelAdRequestListener {

    void onSuccess(DMTemplateAd templateAd, ChannelAdTracker tracker);

    void onFailed(ChannelAdTracker tracker, String msg);

    void onCancel(String msg);
}
