// Stand-in for the FL ADX SDK's native load callbacks.
package com.fl.saas.adx.api.mixNative;

import com.fl.saas.adx.base.exception.FLError;

public interface NativeLoadListener {
    void onNativeAdLoaded(NativeAd nativeAd);
    void onAdFailed(FLError error);
}
