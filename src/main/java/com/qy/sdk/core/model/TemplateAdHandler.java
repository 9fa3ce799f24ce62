package com.qy.sdk.core.model;

import android.content.Context;

import com.qy.sdk.ad.AdData;

/** tracking of a template ad: its show is also an action trace */
public class TemplateAdHandler extends AdHandler {
    @Override
    public void onExposure(AdData ad, Context context) {
        super.onExposure(ad, context);
        ad.adDetail.onShowTrace(context);
    }
}
