package com.seldenix.ssp.ad.interstitial;

import com.seldenix.ssp.ad.impl.interstitial.InterstitialAdImpl;
import com.seldenix.ssp.ad.video.VideoMuteCallback;

public class InterstitialMuteListener implements VideoMuteCallback.MuteListener {
    public final InterstitialAdImpl adImpl;

    public InterstitialMuteListener(InterstitialAdImpl adImpl) {
        this.adImpl = adImpl;
    }

    @Override
    public void onMuteChanged(boolean muted) {
        adImpl.muted = muted;
    }
}
