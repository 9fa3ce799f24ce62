package com.seldenix.ssp.ad.oaidprovider;

import android.content.Context;

public class OppoOaidProvider extends UnsupportedOaidProvider {
    public OppoOaidProvider(Context context) {
    }
}
