// Stand-in for the UBiX SSP SDK's native express loader (engine: com.evvolin.ssp.open.StandInAd).
package com.evvolin.ssp.open.nativee.express;

import android.content.Context;

import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.StandInAd;

import java.util.Collections;

public class UBiXNativeExpressManager extends StandInAd {
    private UBiXNativeExpressAdListener listener;

    public void loadNativeExpressAd(Context context, String posId, UBiXNativeExpressAdListener listener) {
        request(context, posId);
        this.listener = listener;
    }

    public void loadAd() {
        AdError error = fill();
        if (error != null) listener.onAdLoadFailed(error);
        else listener.onAdLoadSucceed(Collections.singletonList(new NativeExpressAd(context, posId)));
    }
}
