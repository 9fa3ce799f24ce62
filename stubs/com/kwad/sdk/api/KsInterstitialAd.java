// Stand-in for the Kuaishou ad SDK: a loaded interstitial ad.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsInterstitialAd {
    private final long posId;
    private final int ecpm;
    private AdInteractionListener listener;

    KsInterstitialAd(long posId, int ecpm) {
        this.posId = posId;
        this.ecpm = ecpm;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onSkippedAd();
    }

    public int getECPM() {
        return ecpm;
    }

    public void setBidEcpm(long ecpm, long lossEcpm) {
    }

    public void reportAdExposureFailed(int reason, AdExposureFailedReason failedReason) {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        KsAdView.showFullScreen(activity, KsAdView.create(activity, "interstitial", posId, () -> {
            if (listener != null) listener.onAdClicked();
        }), () -> {
            if (listener != null) listener.onVideoPlayEnd();
        }, () -> {
            if (listener != null) {
                listener.onAdClosed();
                listener.onPageDismiss();
            }
        });
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoPlayStart();
        }
    }
}
