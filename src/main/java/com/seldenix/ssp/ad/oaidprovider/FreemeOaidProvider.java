package com.seldenix.ssp.ad.oaidprovider;

import android.content.Context;

public class FreemeOaidProvider extends UnsupportedOaidProvider {
    public FreemeOaidProvider(Context context) {
    }
}
