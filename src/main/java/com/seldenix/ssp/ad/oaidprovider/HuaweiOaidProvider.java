package com.seldenix.ssp.ad.oaidprovider;

import android.content.Context;

public class HuaweiOaidProvider extends UnsupportedOaidProvider {
    public HuaweiOaidProvider(Context context) {
    }
}
