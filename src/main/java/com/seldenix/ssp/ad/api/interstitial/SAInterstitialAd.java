package com.seldenix.ssp.ad.api.interstitial;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.bean.Material;
import com.seldenix.ssp.ad.impl.interstitial.InterstitialAdImpl;

public class SAInterstitialAd {
    public final InterstitialAdImpl impl;
    private final Material material;

    public SAInterstitialAd(SAAllianceAd owner, Material material) {
        this.material = material;
        this.impl = new InterstitialAdImpl(owner, material);
    }

    public String getECPM() {
        return material.ecpm == null ? "" : material.ecpm;
    }

    public void setInterstitialAdInteractionListener(SAInterstitialAdInteractionListener listener) {
        impl.interactionListener = listener;
    }

    public void setInterstitialAdVideoListener(SAInterstitialAdVideoListener listener) {
        impl.videoListener = listener;
    }

    public void destroy() {
        impl.destroy();
    }
}
