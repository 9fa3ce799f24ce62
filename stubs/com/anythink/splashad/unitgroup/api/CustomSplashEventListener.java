// Stand-in for TopOn/AnyThink's CustomSplashEventListener (com.anythink.splashad.unitgroup.api): a splash
// adapter's show events to the host.
package com.anythink.splashad.unitgroup.api;

import android.content.Context;

import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

public interface CustomSplashEventListener {
    void onSplashAdShow();

    void onSplashAdClicked();

    void onSplashAdDismiss();

    void onSplashAdShowFail(AdError adError);

    void onDownloadConfirm(Context context, ATNetworkConfirmInfo networkConfirmInfo);
}
