// Stand-in for the UBiX SSP SDK's native load callbacks.
package com.evvolin.ssp.open.nativee;

import com.evvolin.ssp.open.AdError;

import java.util.List;

public interface UBiXNativeAdListener {
    void onAdLoadSucceed(List<NativeAd> ads);
    void onAdLoadFailed(AdError error);
}
