// Stand-in for the CMC mediation host's CustomInterstitialEventListener: an interstitial adapter's show events.
package com.chrematistes.crestgain.interstitial.unitgroup.api;

public interface CustomInterstitialEventListener {
    void onInterstitialAdClicked();

    void onInterstitialAdShow();

    void onInterstitialAdClose();
}
