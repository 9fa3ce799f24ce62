package com.bririvan.sdk.platform.interfaces.channel;

import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

/**
 * 渠道广告加载(开屏, 激励视频): 请求结果和渲染结果
 */
public interface ChannelAdLoadListener {

    void onLoadSuccess(DMTemplateAd templateAd, ChannelAdTracker tracker);

    void onLoadFail(ChannelAdTracker tracker, String msg);

    void onLoadCancel(String msg);

    void onRenderSuccess(DMTemplateAd templateAd, String msg);

    void onRenderFail(int code, String msg);
}
