// Stand-in for the CMC mediation host's CMCBiddingListener (com.chrematistes.crestgain.core.api): where an adapter
// answers a C2S bid request.
package com.chrematistes.crestgain.core.api;

import com.chrematistes.crestgain.nativead.unitgroup.api.CustomNativeAd;

public interface CMCBiddingListener {
    /** customNativeAd: the loaded ad of a native adapter, else null */
    void onC2SBiddingResultWithCache(CMCBiddingResult result, CustomNativeAd customNativeAd);
}
