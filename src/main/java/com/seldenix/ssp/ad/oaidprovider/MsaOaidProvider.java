package com.seldenix.ssp.ad.oaidprovider;

import android.content.Context;

public class MsaOaidProvider extends UnsupportedOaidProvider {
    public MsaOaidProvider(Context context) {
    }
}
