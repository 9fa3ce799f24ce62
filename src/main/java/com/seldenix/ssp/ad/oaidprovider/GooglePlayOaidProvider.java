package com.seldenix.ssp.ad.oaidprovider;

import android.content.Context;

public class GooglePlayOaidProvider extends UnsupportedOaidProvider {
    public GooglePlayOaidProvider(Context context) {
    }
}
