// Stand-in for GroMore's MediationCustomRewardVideoLoader
// (com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward).
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

public abstract class MediationCustomRewardVideoLoader extends MediationCustomBaseLoader {
    public abstract void showAd(Activity activity);

    public void callAdVideoCache() {
        event("videoCache");
    }

    public void callRewardVideoAdShow() {
        event("show");
    }

    public void callRewardVideoAdClick() {
        event("click");
    }

    public void callRewardVideoAdClosed() {
        event("close");
    }

    public void callRewardVideoError() {
        event("videoError");
    }

    public void callRewardVideoComplete() {
        event("complete");
    }

    public void callRewardVideoSkippedVideo() {
        event("skip");
    }

    public void callRewardVideoRewardVerify(MediationRewardItem item) {
        event(item.rewardVerify() ? "reward" : "rewardInvalid");
    }
}
