package com.bririvan.sdk.ad;

import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;

public class NativeAdImpl implements DMNativeAd {

}
