// Stand-in for the UBiX SSP SDK's splash ad (engine: com.evvolin.ssp.open.StandInAd).
package com.evvolin.ssp.open.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.StandInAd;

public class UBiXSplashManager extends StandInAd {
    private UBiXSplashAdListener listener;

    public void loadSplashAd(Context context, String posId, UBiXSplashAdListener listener) {
        request(context, posId);
        this.listener = listener;
    }

    public void loadAd() {
        AdError error = fill();
        if (error != null) listener.onAdLoadFailed(error);
        else listener.onAdLoadSucceed();
    }

    public void showAd(ViewGroup container) {
        show(container, v -> listener.onAdClicked(), listener::onAdClosed);
        listener.onAdExposed();
    }
}
