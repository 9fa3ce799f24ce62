package com.qy.sdk.nativead.model;

import com.qy.sdk.common.api.AdItem;

/** a native ad handed to the app */
public class NativeAdItem {
    public final AdItem ad;

    public NativeAdItem(AdItem ad) {
        this.ad = ad;
    }
}
