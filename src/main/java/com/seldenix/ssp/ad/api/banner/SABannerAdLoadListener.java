package com.seldenix.ssp.ad.api.banner;

import android.view.View;

public interface SABannerAdLoadListener {
    void onError(int code, String msg);

    void onResourceLoad();

    void onBannerAdLoad(SABannerAd bannerAd, View view);
}
