// Stand-in for the Baidu Mobads SDK's SplashAd (com.baidu.mobads.sdk.api): load answers onADLoaded then
// onAdCacheSuccess (or onAdFailed); show puts a plain View in the container, dismissed DURATION ms later.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private final Context context;
    private final String adPlaceId;
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, SplashInteractionListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        BaiduStubView.MAIN.post(() -> {
            String error = BaiduStubView.loadError(adPlaceId);
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public String getECPMLevel() {
        return BaiduStubView.ecpm();
    }

    public void show(ViewGroup container) {
        View view = BaiduStubView.create(context, "splash", adPlaceId, listener::onAdClick);
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdPresent();
        BaiduStubView.MAIN.postDelayed(() -> {
            container.removeView(view);
            listener.onAdDismissed();
        }, BaiduStubView.DURATION);
    }

    public void destroy() {
    }
}
