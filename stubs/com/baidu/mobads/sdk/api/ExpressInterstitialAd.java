// Stand-in for the Baidu Mobads SDK's ExpressInterstitialAd (com.baidu.mobads.sdk.api): load answers onADLoaded then
// onAdCacheSuccess (or onNoAd); show puts a plain View over the activity.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

public class ExpressInterstitialAd {
    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setDialogFrame(boolean dialogFrame) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        BaiduStubView.MAIN.post(() -> {
            String error = BaiduStubView.loadError(adPlaceId);
            if (error != null) {
                listener.onNoAd(-1, error);
                return;
            }
            listener.onADLoaded();
            ready = true;
            listener.onAdCacheSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getECPMLevel() {
        return BaiduStubView.ecpm();
    }

    public void show(Activity activity) {
        ready = false;
        BaiduStubView.showFullScreen(activity, BaiduStubView.create(activity, "interstitial", adPlaceId, listener::onAdClick),
                listener::onAdClose);
        listener.onADExposed();
    }

    public void destroy() {
        ready = false;
    }
}
