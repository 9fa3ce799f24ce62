/*
 * Interstitial callbacks: the base show, failure and click events plus a close event.
 */
package com.zm.adxsdk.protocol.api.interfaces;

public interface InterstitialInteractionListener extends IInteractionListener {
    void onClose();
}
