package com.seldenix.ssp.ad.interstitial;

import android.view.View;

import com.seldenix.ssp.ad.impl.interstitial.InterstitialAdImpl;

// stops the ad's video and shake sensing once its view leaves the window
public class InterstitialAttachListener implements View.OnAttachStateChangeListener {
    public final InterstitialAdImpl adImpl;
    public final View view;

    public InterstitialAttachListener(InterstitialAdImpl adImpl, View view) {
        this.adImpl = adImpl;
        this.view = view;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        view.removeOnAttachStateChangeListener(this);
        adImpl.releaseViews();
    }
}
