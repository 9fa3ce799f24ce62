// Stand-in for GroMore's MediationCustomInterstitialLoader
// (com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial).
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;

public abstract class MediationCustomInterstitialLoader extends MediationCustomBaseLoader {
    public abstract void showAd(Activity activity);

    public void callInterstitialShow() {
        event("show");
    }

    public void callInterstitialAdClick() {
        event("click");
    }

    public void callInterstitialClosed() {
        event("close");
    }
}
