package com.seldenix.ssp.ad.oaidprovider;

import android.content.Context;

public class SamsungOaidProvider extends UnsupportedOaidProvider {
    public SamsungOaidProvider(Context context) {
    }
}
