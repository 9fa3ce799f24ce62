// Stand-in for TopOn/AnyThink's ATNativeNetworkListener (com.anythink.nativead.api): the app's native load callbacks.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
