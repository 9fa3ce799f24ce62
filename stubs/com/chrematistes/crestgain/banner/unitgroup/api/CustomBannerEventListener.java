// Stand-in for the CMC mediation host's CustomBannerEventListener: a banner adapter's show events to the host.
package com.chrematistes.crestgain.banner.unitgroup.api;

public interface CustomBannerEventListener {
    void onBannerAdClicked();

    void onBannerAdShow();

    void onBannerAdClose();
}
