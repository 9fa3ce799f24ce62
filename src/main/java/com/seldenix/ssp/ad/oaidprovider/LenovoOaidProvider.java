package com.seldenix.ssp.ad.oaidprovider;

import android.content.Context;

public class LenovoOaidProvider extends UnsupportedOaidProvider {
    public LenovoOaidProvider(Context context) {
    }
}
