package com.evlavio.main.tn;

import android.content.Context;

import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashExListener;

public class MKSplashAd extends ATSplashAd {

    public MKSplashAd(Context context, String placementId, ATSplashExListener listener) {
        super(context, placementId, listener);
    }
}
