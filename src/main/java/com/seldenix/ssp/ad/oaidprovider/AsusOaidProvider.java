package com.seldenix.ssp.ad.oaidprovider;

import android.content.Context;

public class AsusOaidProvider extends UnsupportedOaidProvider {
    public AsusOaidProvider(Context context) {
    }
}
