package com.zenvero.advista.mob.ad;

import android.content.Context;

import com.zenvero.advista.entity.BidRequestEntity;
import com.zenvero.advista.mob.ad.listener.AdListener;
import com.zenvero.advista.sdk.AdLoadParams;

/**
 * 信息流（原生模板）广告：媒体用 AdControllerProxy.getAdView() 取视图自行摆放，或 showAd(ViewGroup)
 */
public class FeedsAd extends TemplateAd {

    public FeedsAd(Context context, String requestId, AdLoadParams loadParams, AdListener adListener) {
        super(context, requestId, loadParams, adListener, BidRequestEntity.SpaceScene.feeds);
    }
}
