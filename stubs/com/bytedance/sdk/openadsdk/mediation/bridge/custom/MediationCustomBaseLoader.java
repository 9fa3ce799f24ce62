// Stand-in for what GroMore's custom network loaders (com.bytedance.sdk.openadsdk.mediation.bridge.custom.*) share:
// load, the load answer, the bidding type, the bid result and readiness. Each call* reports to the
// MediationCustomHost that loaded the loader.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.Map;

public abstract class MediationCustomBaseLoader {
    MediationCustomHost host;

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig);

    /** 1: client bidding (the loader answers with its price) */
    public int getBiddingType() {
        return host.config.optInt("biddingType");
    }

    /** express (template) ads: when the placement's config says "express" */
    public boolean isExpressRender() {
        return host.config.optBoolean("express");
    }

    public void callLoadSuccess() {
        host.onLoaded(-1);
    }

    public void callLoadSuccess(double price) {
        host.onLoaded(price);
    }

    public void callLoadFail(int code, String message) {
        host.event("loadFail", code + " " + message);
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public void onDestroy() {
    }

    /** a show event of the loaded ad */
    protected final void event(String event) {
        host.event(event, null);
    }
}
