/*
 * Abstract DMNativeAd base with no members; concrete subclasses implement the interface.
 */
package com.bririvan.sdk.ad;

import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;

public abstract class NativeAdImpl implements DMNativeAd {

}
