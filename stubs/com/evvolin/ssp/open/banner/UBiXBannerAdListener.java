// Stand-in for the UBiX SSP SDK's banner callbacks.
package com.evvolin.ssp.open.banner;

import com.evvolin.ssp.open.AdError;

public interface UBiXBannerAdListener {
    void onAdLoadSucceed();
    void onAdLoadFailed(AdError error);
    void onAdClicked();
    void onAdExposed();
    void onAdExposeFailed(AdError error);
    void onAdClosed();
}
