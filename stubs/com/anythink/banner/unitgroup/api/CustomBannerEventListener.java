// Stand-in for TopOn/AnyThink's CustomBannerEventListener (com.anythink.banner.unitgroup.api): a banner adapter's
// show events to the host.
package com.anythink.banner.unitgroup.api;

public interface CustomBannerEventListener {
    void onBannerAdClicked();

    void onBannerAdShow();

    void onBannerAdClose();
}
