package com.evlavio.main.tn;

import android.content.Context;

import com.anythink.nativead.api.ATNativeAdView;

public class MKNativeAdView extends ATNativeAdView {

    public MKNativeAdView(Context context) {
        super(context);
    }
}
