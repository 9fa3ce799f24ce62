package com.evlavio.main.tn;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;

/**
 * The page only asks to load: a loaded interstitial is shown at once.
 */
public class InterstitialAdListener implements ATInterstitialListener {
    private final MKInterstitialAd interstitialAd;
    private final Activity activity;

    public InterstitialAdListener(MKInterstitialAd interstitialAd, Activity activity) {
        this.interstitialAd = interstitialAd;
        this.activity = activity;
    }

    @Override
    public void onInterstitialAdLoaded() {
        interstitialAd.show(activity);
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        MKError mkError = new MKError(adError);
        Functions.collectError(mkError, interstitialAd.placementId, "onInterstitialAdLoadFail", 2);
        onInterstitialAdLoadFail(mkError, mkError.getDesc());
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
        onInterstitialAdShow(new MKAdInfo(atAdInfo, interstitialAd.placementId));
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        MKError mkError = new MKError(adError);
        Functions.collectError(mkError, interstitialAd.placementId, "onInterstitialAdError", 2);
        onInterstitialAdError(mkError, mkError.getDesc());
    }

    public void onInterstitialAdShow(MKAdInfo mkAdInfo) {
    }

    public void onInterstitialAdError(MKError mkError, String errorMessage) {
    }

    public void onInterstitialAdLoadFail(MKError mkError, String errorMessage) {
    }
}
