// Stand-in for TopOn/AnyThink's ATInterstitial (com.anythink.interstitial.api): the app's interstitial. Loads the
// placement's adapter through the host (ATHost), shows it and forwards its events to the listener.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATHost;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class ATInterstitial {
    private final Context context;
    private final String placementId;
    private ATInterstitialListener listener;
    private CustomInterstitialAdapter adapter;
    private ATAdInfo adInfo;
    private boolean loading;
    /** ATInterstitialAutoAd's: load again once closed */
    boolean autoReload;

    public ATInterstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (loading) {
            return;
        }
        if (isAdReady()) {
            if (listener != null) listener.onInterstitialAdLoaded();
            return;
        }
        loading = true;
        ATHost.load(context, placementId, CustomInterstitialAdapter.class, null, new ATHost.Callback() {
            @Override
            public void onLoaded(ATBaseAdAdapter loaded, CustomNativeAd[] nativeAds, ATAdInfo info) {
                loading = false;
                adapter = (CustomInterstitialAdapter) loaded;
                adInfo = info;
                if (listener != null) listener.onInterstitialAdLoaded();
            }

            @Override
            public void onFailed(AdError error) {
                loading = false;
                if (listener != null) listener.onInterstitialAdLoadFail(error);
            }
        });
    }

    public boolean isAdReady() {
        return adapter != null && adapter.isAdReady();
    }

    public void show(Activity activity) {
        if (!isAdReady()) {
            if (listener != null) {
                listener.onInterstitialAdVideoError(ErrorCode.getErrorCode(ErrorCode.adShowError, "", "Ad is not ready"));
            }
            return;
        }
        CustomInterstitialAdapter shown = adapter;
        ATAdInfo info = adInfo;
        adapter = null;
        shown.internalShow(activity, new CustomInterstitialEventListener() {
            @Override
            public void onInterstitialAdClicked() {
                ATHost.runOnMain(() -> {
                    if (listener != null) listener.onInterstitialAdClicked(info);
                });
            }

            @Override
            public void onInterstitialAdShow() {
                ATHost.runOnMain(() -> {
                    if (listener != null) listener.onInterstitialAdShow(info);
                });
            }

            @Override
            public void onInterstitialAdClose() {
                ATHost.runOnMain(() -> {
                    shown.destory();
                    if (listener != null) listener.onInterstitialAdClose(info);
                    if (autoReload) load();
                });
            }

            @Override
            public void onInterstitialAdVideoStart() {
                ATHost.runOnMain(() -> {
                    if (listener != null) listener.onInterstitialAdVideoStart(info);
                });
            }

            @Override
            public void onInterstitialAdVideoEnd() {
                ATHost.runOnMain(() -> {
                    if (listener != null) listener.onInterstitialAdVideoEnd(info);
                });
            }

            @Override
            public void onInterstitialAdVideoError(String errorCode, String errorMsg) {
                ATHost.runOnMain(() -> {
                    if (listener != null) {
                        listener.onInterstitialAdVideoError(ErrorCode.getErrorCode(ErrorCode.adShowError, errorCode, errorMsg));
                    }
                });
            }

            @Override
            public void onDownloadConfirm(Context context, ATNetworkConfirmInfo networkConfirmInfo) {
            }
        });
    }
}
