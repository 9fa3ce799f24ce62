package com.talnobex.appsdkdex.ads;

import android.app.Activity;

import com.talnobex.common.IAdLoader;
import com.talnobex.common.Ilistener.XAdInterstitialListener;
import com.talnobex.common.bean.WMAdSlot;

public class WMAdInterstitial extends WMBaseAd {

    public WMAdInterstitial(WMAdSlot slot, XAdInterstitialListener listener) {
        super(IAdLoader.INTERSTITIAL);
        adSlot = slot;
        this.listener = listener;
    }

    public void load() {
        loadAd(adSlot, listener);
    }

    @Override
    void onNoAd(String message) {
        if (listener != null) {
            ((XAdInterstitialListener) listener).onNoAd(message);
        }
    }

    public void show(Activity activity) {
        showAd(activity);
    }
}
