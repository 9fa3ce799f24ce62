package com.evlavio.main.tn;

import android.content.Context;

import com.anythink.nativead.api.ATNative;

public class MKNative extends ATNative {

    public MKNative(Context context, String placementId, NativeAdLoadListener listener) {
        super(context, placementId, listener);
        listener.placementId = placementId;
    }
}
