/*
 * Splash callbacks: the base events plus present, skip and close.
 */
package com.zm.adxsdk.protocol.api.interfaces;

/**
 * 开屏广告 与用户交互 Interface
 */

public interface SplashInteractionListener extends IInteractionListener {

    void onPresent();

    void onSkip();

    void onClose();
}
