package com.seldenix.ssp.ad.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.seldenix.ssp.ad.R;
import com.seldenix.ssp.ad.impl.interstitial.InterstitialAdImpl;

// the window an interstitial shows in; closing it dismisses the ad
public class InterstitialDialog extends Dialog {
    public final InterstitialAdImpl adImpl;

    public InterstitialDialog(InterstitialAdImpl adImpl, Activity activity) {
        super(activity, R.style.nm_alliance_base_dialog);
        this.adImpl = adImpl;
        setOnDismissListener(dialog -> adImpl.onDismiss());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(adImpl.rootView);
    }
}
