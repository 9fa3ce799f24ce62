// Stand-in for TopOn/AnyThink's ATBiddingListener (com.anythink.core.api): where an adapter answers a C2S bid.
package com.anythink.core.api;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public interface ATBiddingListener {
    /** customNativeAd: the loaded ad of a native adapter, else null */
    void onC2SBiddingResultWithCache(ATBiddingResult result, CustomNativeAd customNativeAd);

    /** the answer without an ad object */
    default void onC2SBidResult(ATBiddingResult result) {
        onC2SBiddingResultWithCache(result, null);
    }
}
