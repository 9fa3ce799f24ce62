// Stand-in for the UBiX SSP SDK's interstitial ad (engine: com.evvolin.ssp.open.StandInAd).
package com.evvolin.ssp.open.interstitial;

import android.app.Activity;
import android.content.Context;

import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.StandInAd;

public class UBiXInterstitialManager extends StandInAd {
    private UBiXInterstitialAdListener listener;

    public void loadInterstitialAd(Context context, String posId, UBiXInterstitialAdListener listener) {
        request(context, posId);
        this.listener = listener;
    }

    public void loadAd() {
        AdError error = fill();
        if (error != null) listener.onAdLoadFailed(error);
        else listener.onAdLoadSucceed();
    }

    public void showAd(Activity activity) {
        show(content(activity), v -> listener.onAdClicked(), listener::onAdClosed);
        listener.onAdExposed();
    }
}
