package com.seldenix.ssp.ad.oaidprovider;

import android.content.Context;

public class NubiaOaidProvider extends UnsupportedOaidProvider {
    public NubiaOaidProvider(Context context) {
    }
}
