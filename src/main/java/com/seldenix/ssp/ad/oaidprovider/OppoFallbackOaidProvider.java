package com.seldenix.ssp.ad.oaidprovider;

import android.content.Context;

public class OppoFallbackOaidProvider extends UnsupportedOaidProvider {
    public OppoFallbackOaidProvider(Context context) {
    }
}
