// Stand-in for the FL SaaS mediation core: base of a rewarded video adapter (run by SaasHost).
package com.fl.saas.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.fl.saas.base.bidding.BiddingResult;
import com.fl.saas.common.util.feature.Optional;
import com.fl.saas.config.exception.YdError;

public abstract class AdViewVideoAdapter {
    Context context;
    Activity activity;
    String appId, posId;
    final AdSource adSource = new AdSource();
    SaasHost.Listener listener;
    private int ecpm;

    public abstract void handle(Activity activity);

    protected abstract void showRewardVideo();

    public Context getContext() { return context; }
    public String getAppId() { return appId; }
    public String getPosId() { return posId; }
    public AdSource getAdSource() { return adSource; }
    public void setECPM(int ecpm) { this.ecpm = ecpm; }

    public Optional<Activity> getActivityValid() {
        return Optional.ofNullable(activity == null || activity.isFinishing() ? null : activity);
    }

    public boolean isCache() {
        return false;
    }

    public void destroy() {
    }

    void event(String name, Object data) {
        listener.onEvent(name, data);
    }

    public void onLoadedEvent() {
        if (adSource.isC2SBidAd && this instanceof BiddingResult) {
            ((BiddingResult) this).biddingResult(true, ecpm, ecpm, 0);
        }
        event("loaded", this);
    }

    public void onShowEvent() { event("show", this); }
    public void onClickedEvent() { event("click", this); }
    public void onClosedEvent() { event("close", this); }
    public void onVideoCompletedEvent() { event("videoEnd", this); }
    public void onRewardEvent() { event("reward", this); }
    public void onAdFailed(YdError error) { event("failed", error); }
    public void disposeError(YdError error) { onAdFailed(error); }
}
