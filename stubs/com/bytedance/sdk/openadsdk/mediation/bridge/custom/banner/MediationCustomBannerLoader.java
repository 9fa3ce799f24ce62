// Stand-in for GroMore's MediationCustomBannerLoader (com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner).
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;

public abstract class MediationCustomBannerLoader extends MediationCustomBaseLoader {
    public abstract View getAdView();

    public void callBannerAdShow() {
        event("show");
    }

    public void callBannerAdClick() {
        event("click");
    }

    public void callBannerAdClosed() {
        event("close");
    }
}
