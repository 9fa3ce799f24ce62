// Stand-in for the CMC mediation host's base of custom network adapters (com.chrematistes.crestgain.core.api),
// shaped like TopOn's ATBaseAdAdapter. CMCHost instantiates its subclasses and calls them.
package com.chrematistes.crestgain.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public abstract class CMCBaseAdAdapter {
    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    /** C2S bidding: false if the adapter does not bid */
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra,
                                       CMCBiddingListener biddingListener) {
        return false;
    }

    public abstract String getNetworkName();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public void destory() {
    }

    public boolean isAdReady() {
        return false;
    }

    public void postOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
