// Stand-in for the UBiX SSP SDK's native express load callbacks.
package com.evvolin.ssp.open.nativee.express;

import com.evvolin.ssp.open.AdError;

import java.util.List;

public interface UBiXNativeExpressAdListener {
    void onAdLoadSucceed(List<NativeExpressAd> ads);
    void onAdLoadFailed(AdError error);
}
