// Stand-in for the CMC mediation host's CustomInterstitialAdapter
// (com.chrematistes.crestgain.interstitial.unitgroup.api): base of interstitial adapters.
package com.chrematistes.crestgain.interstitial.unitgroup.api;

import android.app.Activity;

import com.chrematistes.crestgain.core.api.CMCBaseAdAdapter;

public abstract class CustomInterstitialAdapter extends CMCBaseAdAdapter {
    protected CustomInterstitialEventListener mImpressListener;

    public abstract void show(Activity activity);

    /** the host's show: sets the event listener, then show */
    public final void internalShow(Activity activity, CustomInterstitialEventListener listener) {
        mImpressListener = listener;
        show(activity);
    }
}
