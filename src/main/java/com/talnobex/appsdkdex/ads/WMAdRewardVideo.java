package com.talnobex.appsdkdex.ads;

import android.app.Activity;

import com.talnobex.common.IAdLoader;
import com.talnobex.common.Ilistener.XAdRewardVideoListener;
import com.talnobex.common.bean.WMAdSlot;

public class WMAdRewardVideo extends WMBaseAd {

    public WMAdRewardVideo(WMAdSlot slot, XAdRewardVideoListener listener) {
        super(IAdLoader.REWARD_VIDEO);
        adSlot = slot;
        this.listener = listener;
    }

    public void load() {
        loadAd(adSlot, listener);
    }

    @Override
    void onNoAd(String message) {
        if (listener != null) {
            ((XAdRewardVideoListener) listener).onNoAd(message);
        }
    }

    public void show(Activity activity) {
        showAd(activity);
    }
}
