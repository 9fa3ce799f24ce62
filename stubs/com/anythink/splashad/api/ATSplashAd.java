// Stand-in for TopOn/AnyThink's ATSplashAd (com.anythink.splashad.api): the app's splash ad. Loads the placement's
// adapter through the host (ATHost), shows it in the given container and forwards its events to the listener.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATHost;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;

public class ATSplashAd {
    private final Context context;
    private final String placementId;
    private final ATSplashExListener listener;
    private CustomSplashAdapter adapter;
    private ATAdInfo adInfo;
    private boolean loading;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        if (loading) {
            return;
        }
        loading = true;
        ATHost.load(context, placementId, CustomSplashAdapter.class, null, new ATHost.Callback() {
            @Override
            public void onLoaded(ATBaseAdAdapter loaded, CustomNativeAd[] nativeAds, ATAdInfo info) {
                loading = false;
                adapter = (CustomSplashAdapter) loaded;
                adInfo = info;
                if (listener != null) {
                    listener.onAdLoaded(false);
                }
            }

            @Override
            public void onFailed(AdError error) {
                loading = false;
                if (listener != null) {
                    listener.onNoAdError(error);
                }
            }
        });
    }

    public boolean isAdReady() {
        return adapter != null && adapter.isAdReady();
    }

    public void show(Activity activity, ViewGroup container) {
        if (!isAdReady()) {
            return;
        }
        CustomSplashAdapter shown = adapter;
        ATAdInfo info = adInfo;
        adapter = null;
        shown.internalShow(activity, container, new CustomSplashEventListener() {
            private boolean dismissed;

            @Override
            public void onSplashAdShow() {
                ATHost.runOnMain(() -> {
                    if (listener != null) listener.onAdShow(info);
                });
            }

            @Override
            public void onSplashAdClicked() {
                ATHost.runOnMain(() -> {
                    if (listener != null) listener.onAdClick(info);
                });
            }

            @Override
            public void onSplashAdDismiss() {
                ATHost.runOnMain(() -> {
                    if (dismissed) {
                        return;
                    }
                    dismissed = true;
                    ATSplashAdExtraInfo extraInfo = new ATSplashAdExtraInfo(shown.getDismissType(), shown.getSplashEyeAd());
                    shown.destory();
                    if (listener != null) listener.onAdDismiss(info, extraInfo);
                });
            }

            @Override
            public void onSplashAdShowFail(AdError adError) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATNetworkConfirmInfo networkConfirmInfo) {
                ATHost.runOnMain(() -> {
                    if (listener != null) listener.onDownloadConfirm(context, info, networkConfirmInfo);
                });
            }
        });
    }
}
