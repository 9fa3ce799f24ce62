// Stand-in for TopOn/AnyThink's CustomNativeAdapter (com.anythink.nativead.unitgroup.api): base of native adapters;
// they hand their CustomNativeAd objects to mLoadListener.onAdCacheLoaded (or to the bidding listener).
package com.anythink.nativead.unitgroup.api;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomNativeAdapter extends ATBaseAdAdapter {
}
