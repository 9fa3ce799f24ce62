// Stand-in for TopOn/AnyThink's ATNativeAdInfo (com.anythink.core.api): what a native ad offers the host.
package com.anythink.core.api;

import android.view.View;

public interface ATNativeAdInfo {
    class AdPrepareInfo {
    }

    void registerListener(View view, AdPrepareInfo adPrepareInfo);
}
