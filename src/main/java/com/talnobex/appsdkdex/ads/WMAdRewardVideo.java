package com.talnobex.appsdkdex.ads;

import android.app.Activity;

import com.talnobex.common.IAdLoader;
import com.talnobex.common.Ilistener.XAdRewardVideoListener;
import com.talnobex.common.bean.WMAdSlot;

public class WMAdRewardVideo extends WMBaseAd {
    private final WMAdSlot slot;
    private final XAdRewardVideoListener adListener;

    public WMAdRewardVideo(WMAdSlot slot, XAdRewardVideoListener listener) {
        super(IAdLoader.REWARD_VIDEO);
        this.slot = slot;
        this.adListener = listener;
    }

    public void load() {
        loadAd(slot, adListener);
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
