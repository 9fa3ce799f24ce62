// Stand-in for the WindMill (Sigmob ToBid) SDK: an interstitial ad. It loads and shows through
// the custom network its placement config names (WMCustomAdapterHost).
package com.windmill.sdk.interstitial;

import android.app.Activity;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.custom.WMCustomAdapterHost;
import com.windmill.sdk.models.AdInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class WMInterstitialAd {
    private final Activity activity;
    private final WMInterstitialAdRequest request;
    private final WMCustomAdapterHost host;
    private WMInterstitialAdListener listener;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        this.activity = activity;
        this.request = request;
        this.host = new WMCustomAdapterHost(request.placementId, request.options, this::onAdEvent);
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        host.load(activity, null);
    }

    public boolean isReady() {
        return host.isReady();
    }

    public List<AdInfo> checkValidAdCaches() {
        return isReady() ? Collections.singletonList(host.getAdInfo()) : Collections.emptyList();
    }

    public void show(Activity activity, HashMap<String, String> options) {
        host.show(activity, null, options);
    }

    public void destroy() {
        host.destroy();
    }

    private void onAdEvent(String event, WindMillError error) {
        if (listener == null) return;
        switch (event) {
            case WMCustomAdapterHost.LOADED: listener.onInterstitialAdLoadSuccess(request.placementId); break;
            case WMCustomAdapterHost.LOAD_ERROR: listener.onInterstitialAdLoadError(error, request.placementId); break;
            case WMCustomAdapterHost.SHOW: listener.onInterstitialAdPlayStart(host.getAdInfo()); break;
            case WMCustomAdapterHost.COMPLETE: listener.onInterstitialAdPlayEnd(host.getAdInfo()); break;
            case WMCustomAdapterHost.CLICK: listener.onInterstitialAdClicked(host.getAdInfo()); break;
            case WMCustomAdapterHost.CLOSE: listener.onInterstitialAdClosed(host.getAdInfo()); break;
            case WMCustomAdapterHost.SHOW_ERROR: listener.onInterstitialAdPlayError(error, request.placementId); break;
            default: break;
        }
    }
}
