package com.talnobex.appsdkdex.ads;

import android.view.ViewGroup;

import com.talnobex.common.IAdLoader;
import com.talnobex.common.Ilistener.XAdSplashListener;
import com.talnobex.common.bean.WMAdSlot;

public class WMAdSplashad extends WMBaseAd {

    public WMAdSplashad() {
        super(IAdLoader.SPLASH);
    }

    /** creates the splash ad and starts loading it */
    public WMAdSplashad(WMAdSlot slot, XAdSplashListener listener) {
        this();
        load(slot, listener);
    }

    public void load(WMAdSlot slot, XAdSplashListener listener) {
        loadAd(slot, listener);
    }

    @Override
    void onNoAd(String message) {
        if (listener != null) {
            ((XAdSplashListener) listener).onNoAd(message);
        }
    }

    public void show(ViewGroup container) {
        showAd(container);
    }
}
