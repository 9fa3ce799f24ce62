package com.seldenix.ssp.ad.oaidprovider;

import android.content.Context;

public class HonorOaidProvider extends UnsupportedOaidProvider {
    public HonorOaidProvider(Context context) {
    }
}
