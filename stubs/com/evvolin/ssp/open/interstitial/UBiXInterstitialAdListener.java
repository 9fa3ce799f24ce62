// Stand-in for the UBiX SSP SDK's interstitial callbacks.
package com.evvolin.ssp.open.interstitial;

import com.evvolin.ssp.open.AdError;

public interface UBiXInterstitialAdListener {
    void onAdLoadSucceed();
    void onAdLoadFailed(AdError error);
    void onAdClicked();
    void onAdExposed();
    void onAdExposeFailed(AdError error);
    void onAdClosed();
}
