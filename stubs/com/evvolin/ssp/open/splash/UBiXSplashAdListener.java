// Stand-in for the UBiX SSP SDK's splash callbacks.
package com.evvolin.ssp.open.splash;

import com.evvolin.ssp.open.AdError;

public interface UBiXSplashAdListener {
    void onAdLoadSucceed();
    void onAdLoadFailed(AdError error);
    void onAdClicked();
    void onAdExposed();
    void onAdExposeFailed(AdError error);
    void onAdSkipped();
    void onAdClosed();
}
