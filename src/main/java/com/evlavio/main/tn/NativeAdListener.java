package com.evlavio.main.tn;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;

public class NativeAdListener implements ATNativeEventListener {

    @Override
    public void onAdImpressed(ATNativeAdView view, ATAdInfo atAdInfo) {
        onNativeADExposed(new MKAdInfo(atAdInfo, atAdInfo.getTopOnPlacementId()));
    }

    @Override
    public void onAdClicked(ATNativeAdView view, ATAdInfo atAdInfo) {
        onNativeADClicked(new MKAdInfo(atAdInfo, atAdInfo.getTopOnPlacementId()));
    }

    public void onNativeADExposed(MKAdInfo mkAdInfo) {
    }

    public void onNativeADClicked(MKAdInfo mkAdInfo) {
    }
}
