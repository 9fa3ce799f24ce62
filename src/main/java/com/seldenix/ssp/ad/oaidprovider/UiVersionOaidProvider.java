package com.seldenix.ssp.ad.oaidprovider;

import android.content.Context;

public class UiVersionOaidProvider extends UnsupportedOaidProvider {
    public UiVersionOaidProvider(Context context) {
    }
}
