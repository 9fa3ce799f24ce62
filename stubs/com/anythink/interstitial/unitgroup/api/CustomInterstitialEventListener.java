// Stand-in for TopOn/AnyThink's CustomInterstitialEventListener (com.anythink.interstitial.unitgroup.api): an
// interstitial adapter's show events to the host.
package com.anythink.interstitial.unitgroup.api;

import android.content.Context;

import com.anythink.core.api.ATNetworkConfirmInfo;

public interface CustomInterstitialEventListener {
    void onInterstitialAdClicked();

    void onInterstitialAdShow();

    void onInterstitialAdClose();

    void onInterstitialAdVideoStart();

    void onInterstitialAdVideoEnd();

    void onInterstitialAdVideoError(String errorCode, String errorMsg);

    void onDownloadConfirm(Context context, ATNetworkConfirmInfo networkConfirmInfo);
}
