package com.evlavio.main.tn;

import android.content.Context;

import com.anythink.interstitial.api.ATInterstitial;

public class MKInterstitialAd extends ATInterstitial {
    final String placementId;

    public MKInterstitialAd(Context context, String placementId) {
        super(context, placementId);
        this.placementId = placementId;
    }
}
