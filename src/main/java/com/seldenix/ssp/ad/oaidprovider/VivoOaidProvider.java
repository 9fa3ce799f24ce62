package com.seldenix.ssp.ad.oaidprovider;

import android.content.Context;

public class VivoOaidProvider extends UnsupportedOaidProvider {
    public VivoOaidProvider(Context context) {
    }
}
