// Stand-in for TopOn/AnyThink's ATNativeDislikeListener (com.anythink.nativead.api): the app's native close callback.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public abstract class ATNativeDislikeListener {
    public abstract void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo);
}
