package com.evlavio.main.tn;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;

public class MkNativeDislikeListener extends ATNativeDislikeListener {

    @Override
    public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
        onAdClose(new MKAdInfo(atAdInfo, atAdInfo.getTopOnPlacementId()));
    }

    public void onAdClose(MKAdInfo mkAdInfo) {
    }
}
