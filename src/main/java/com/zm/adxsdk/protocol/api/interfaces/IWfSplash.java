/*
 * Splash ad contract on top of IWfAdvert: show into a ViewGroup container, check readiness, and
 * set the splash interaction listener.
 */
package com.zm.adxsdk.protocol.api.interfaces;

import android.view.ViewGroup;

/**
 * 开屏广告
 */
public interface IWfSplash extends IWfAdvert {

    /**
     * 展示开屏广告
     * @param splashContainer 用于承载开屏视图的容器
     */
    void showSplash(ViewGroup splashContainer);

    boolean isReady();

    void setSplashInteractionListener(SplashInteractionListener splashInteractionListener);

}
