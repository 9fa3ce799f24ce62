package com.seldenix.ssp.ad.interstitial;

import android.view.View;
import android.view.ViewTreeObserver;

import com.seldenix.ssp.ad.impl.interstitial.InterstitialAdImpl;

// once the ad's view is laid out (on screen), the close countdown starts
public class ExpressViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final InterstitialAdImpl adImpl;
    public final View view;

    public ExpressViewLayoutListener(InterstitialAdImpl adImpl, View view) {
        this.adImpl = adImpl;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        adImpl.startCloseCountdown();
    }
}
