package com.seldenix.ssp.ad.api;

import android.app.Activity;

public class SAAllianceAdManager {
    public SAAllianceAd createSAAllianceAd(Activity activity) {
        if (activity == null) {
            return null;
        }
        return new SAAllianceAd(activity);
    }
}
