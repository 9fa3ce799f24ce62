package com.seldenix.ssp.ad.oaidprovider;

import android.content.Context;

public class XiaomiOaidProvider extends UnsupportedOaidProvider {
    public XiaomiOaidProvider(Context context) {
    }
}
