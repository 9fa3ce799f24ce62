// Stand-in for TopOn/AnyThink's CustomSplashAdapter (com.anythink.splashad.unitgroup.api): base of splash adapters.
package com.anythink.splashad.unitgroup.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.splashad.api.IATSplashEyeAd;

public abstract class CustomSplashAdapter extends ATBaseAdAdapter {
    protected CustomSplashEventListener mImpressionListener;
    /** how the splash ended, handed to the app in ATSplashAdExtraInfo */
    protected int mDismissType;

    public abstract void show(Activity activity, ViewGroup container);

    public IATSplashEyeAd getSplashEyeAd() {
        return null;
    }

    public int getDismissType() {
        return mDismissType;
    }

    /** the host's show: sets the event listener, then show */
    public final void internalShow(Activity activity, ViewGroup container, CustomSplashEventListener listener) {
        mImpressionListener = listener;
        show(activity, container);
    }
}
