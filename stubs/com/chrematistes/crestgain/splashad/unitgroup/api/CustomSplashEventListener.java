// Stand-in for the CMC mediation host's CustomSplashEventListener: a splash adapter's show events to the host.
package com.chrematistes.crestgain.splashad.unitgroup.api;

public interface CustomSplashEventListener {
    void onSplashAdShow();

    void onSplashAdClicked();

    void onSplashAdDismiss();
}
