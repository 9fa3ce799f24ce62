package com.seldenix.ssp.ad.oaidprovider;

import android.content.Context;

public class MeizuOaidProvider extends UnsupportedOaidProvider {
    public MeizuOaidProvider(Context context) {
    }
}
