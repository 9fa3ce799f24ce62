// Stand-in for TopOn/AnyThink's ATCustomLoadListener (com.anythink.core.api): where an adapter reports its load.
package com.anythink.core.api;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public interface ATCustomLoadListener {
    void onAdDataLoaded();

    /** native adapters pass their ads; the other formats pass none */
    void onAdCacheLoaded(CustomNativeAd... nativeAds);

    void onAdLoadError(String errorCode, String errorMsg);
}
