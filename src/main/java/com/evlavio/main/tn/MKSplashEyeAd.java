package com.evlavio.main.tn;

import com.anythink.splashad.api.IATSplashEyeAd;

public class MKSplashEyeAd {
    private final int dismissType;
    private final IATSplashEyeAd atSplashEyeAd;

    public MKSplashEyeAd(int dismissType, IATSplashEyeAd atSplashEyeAd) {
        this.dismissType = dismissType;
        this.atSplashEyeAd = atSplashEyeAd;
    }
}
