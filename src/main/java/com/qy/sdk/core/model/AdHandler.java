package com.qy.sdk.core.model;

import android.content.Context;

import com.qy.sdk.ad.AdData;

/** sends an ad's exposure and click tracking */
public class AdHandler {
    public void onExposure(AdData ad, Context context) {
        ad.adDetail.sendExposure();
    }

    public void onClick(AdData ad, Context context) {
        ad.adDetail.sendClickTraces(context);
    }
}
