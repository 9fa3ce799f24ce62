// Stand-in for GroMore's MediationCustomSplashLoader (com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash).
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;

public abstract class MediationCustomSplashLoader extends MediationCustomBaseLoader {
    public abstract void showAd(ViewGroup container);

    public void callSplashAdShow() {
        event("show");
    }

    public void callSplashAdClicked() {
        event("click");
    }

    public void callSplashAdDismiss() {
        event("close");
    }
}
