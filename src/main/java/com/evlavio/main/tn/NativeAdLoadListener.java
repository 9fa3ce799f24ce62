package com.evlavio.main.tn;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeNetworkListener;

public class NativeAdLoadListener implements ATNativeNetworkListener {
    String placementId;

    @Override
    public void onNativeAdLoaded() {
        onNativeLoaded(placementId);
    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {
        MKError mkError = new MKError(adError);
        Functions.collectError(mkError, placementId, "onNativeError", 4);
        onNativeError(mkError, mkError.getDesc());
    }

    public void onNativeLoaded(String placementId) {
    }

    public void onNativeError(MKError mkError, String errorInfo) {
    }
}
