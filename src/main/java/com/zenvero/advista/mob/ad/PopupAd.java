package com.zenvero.advista.mob.ad;

import android.content.Context;
import android.view.View;

import com.zenvero.advista.entity.BidRequestEntity;
import com.zenvero.advista.mob.ad.listener.AdListener;
import com.zenvero.advista.sdk.AdLoadParams;
import com.zenvero.advista.ut.Constant;

/**
 * 插屏广告：Constant.CLOSE_DELAY 秒后出现关闭按钮
 */
public class PopupAd extends TemplateAd {

    public PopupAd(Context context, String requestId, AdLoadParams loadParams, AdListener adListener) {
        super(context, requestId, loadParams, adListener, BidRequestEntity.SpaceScene.popup);
    }

    @Override
    void onStart() {
        adView.closeView.setVisibility(View.INVISIBLE);
        handler.postDelayed(() -> adView.closeView.setVisibility(View.VISIBLE), Constant.CLOSE_DELAY * 1000L);
    }
}
