// Stand-in for the CMC mediation host's CustomBannerAdapter (com.chrematistes.crestgain.banner.unitgroup.api): base of
// banner adapters.
package com.chrematistes.crestgain.banner.unitgroup.api;

import android.view.View;

import com.chrematistes.crestgain.core.api.CMCBaseAdAdapter;

public abstract class CustomBannerAdapter extends CMCBaseAdAdapter {
    protected CustomBannerEventListener mImpressionEventListener;

    public abstract View getBannerView();

    /** the host's show: sets the event listener, then takes the banner's view */
    public final View internalGetBannerView(CustomBannerEventListener listener) {
        mImpressionEventListener = listener;
        return getBannerView();
    }
}
