// Stand-in for the CMC mediation host's CustomSplashAdapter (com.chrematistes.crestgain.splashad.unitgroup.api):
// base of splash adapters.
package com.chrematistes.crestgain.splashad.unitgroup.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.chrematistes.crestgain.core.api.CMCBaseAdAdapter;

public abstract class CustomSplashAdapter extends CMCBaseAdAdapter {
    protected CustomSplashEventListener mImpressionListener;

    public abstract void show(Activity activity, ViewGroup container);

    /** the host's show: sets the event listener, then show */
    public final void internalShow(Activity activity, ViewGroup container, CustomSplashEventListener listener) {
        mImpressionListener = listener;
        show(activity, container);
    }
}
