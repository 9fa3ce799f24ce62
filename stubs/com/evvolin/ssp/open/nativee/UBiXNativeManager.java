// Stand-in for the UBiX SSP SDK's native loader (engine: com.evvolin.ssp.open.StandInAd).
package com.evvolin.ssp.open.nativee;

import android.content.Context;

import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.StandInAd;

import java.util.Collections;

public class UBiXNativeManager extends StandInAd {
    private UBiXNativeAdListener listener;

    public void loadNativeAd(Context context, String posId, UBiXNativeAdListener listener) {
        request(context, posId);
        this.listener = listener;
    }

    public void loadAd() {
        AdError error = fill();
        if (error != null) listener.onAdLoadFailed(error);
        else listener.onAdLoadSucceed(Collections.singletonList(new NativeAd(context, posId)));
    }
}
