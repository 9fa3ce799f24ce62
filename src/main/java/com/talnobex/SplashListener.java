package com.talnobex;

import android.view.View;

import com.ixvovo.openadsdk.common.AdError;

/**
 * What SplashTemplate tells its renderer.
 */
public interface SplashListener {
    void onAdShow(View view);

    void onAdClick(View view);

    void onAdError(AdError error);

    void onAdSkip();

    void onFinish();
}
