package com.seldenix.ssp.ad.oaidprovider;

import android.content.Context;

public class NamedDeviceOaidProvider extends UnsupportedOaidProvider {
    public NamedDeviceOaidProvider(Context context) {
    }
}
