/*
 * Interstitial ad contract on top of IWfAdvert: a readiness check, a setter for the interstitial
 * listener, and showing with a Context.
 */
package com.zm.adxsdk.protocol.api.interfaces;

import android.content.Context;

public interface IWfInterstitial extends IWfAdvert {
    void showInterstitial(Context context);

    boolean isReady();

    void setInterstitialInteractionListener(InterstitialInteractionListener interstitialInteractionListener);
}
