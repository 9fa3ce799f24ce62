// Stand-in for TopOn/AnyThink's CustomBannerAdapter (com.anythink.banner.unitgroup.api): base of banner adapters.
package com.anythink.banner.unitgroup.api;

import android.view.View;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomBannerAdapter extends ATBaseAdAdapter {
    protected CustomBannerEventListener mImpressionEventListener;

    public abstract View getBannerView();

    /** the host's show: sets the event listener, then takes the banner's view */
    public final View internalGetBannerView(CustomBannerEventListener listener) {
        mImpressionEventListener = listener;
        return getBannerView();
    }
}
