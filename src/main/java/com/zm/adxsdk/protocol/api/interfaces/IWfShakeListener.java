/*
 * Shake view callbacks: one fires on a shake and one when the shake view is dismissed.
 */
package com.zm.adxsdk.protocol.api.interfaces;

/**
 * shake view interaction
 */

public interface IWfShakeListener {

    void onShake();

    void onShakeDismiss();
}
