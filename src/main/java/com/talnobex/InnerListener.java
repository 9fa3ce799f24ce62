package com.talnobex;

import android.view.View;

import com.ixvovo.openadsdk.common.AdError;

/**
 * What SplashTemplateRenderer tells SplashExpressAd.
 */
public interface InnerListener {
    void onAdFinished();

    void onAdStarted(View view);

    void onAdClosed();

    void onAdShake();

    void onAdClicked(View view);

    void onAdRenderFail(AdError error);

    void onAdRenderSuccess(View view);
}
