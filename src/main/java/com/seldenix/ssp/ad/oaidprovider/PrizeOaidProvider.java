package com.seldenix.ssp.ad.oaidprovider;

import android.content.Context;

public class PrizeOaidProvider extends UnsupportedOaidProvider {
    public PrizeOaidProvider(Context context) {
    }
}
