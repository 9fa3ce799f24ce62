// Stand-in for the FL ADX SDK's native ad callbacks.
package com.fl.saas.adx.api.mixNative;

import com.fl.saas.adx.base.exception.FLError;

public interface NativeEventListener {
    void onAdImpressed(NativeAdView adView);
    void onAdClicked(NativeAdView adView);
    void onAdClose(NativeAdView adView);
    void onAdVideoStart(NativeAdView adView);
    void onAdVideoEnd(NativeAdView adView);
    void onAdVideoProgress(NativeAdView adView, long millisUntilFinished);
    void onAdFailed(NativeAdView adView, FLError error);
}
