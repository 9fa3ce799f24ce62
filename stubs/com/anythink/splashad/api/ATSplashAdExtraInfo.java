// Stand-in for TopOn/AnyThink's ATSplashAdExtraInfo (com.anythink.splashad.api): how a splash was dismissed.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
    private final int dismissType;
    private final IATSplashEyeAd atSplashEyeAd;

    public ATSplashAdExtraInfo(int dismissType, IATSplashEyeAd atSplashEyeAd) {
        this.dismissType = dismissType;
        this.atSplashEyeAd = atSplashEyeAd;
    }

    public int getDismissType() {
        return dismissType;
    }

    public IATSplashEyeAd getAtSplashEyeAd() {
        return atSplashEyeAd;
    }
}
