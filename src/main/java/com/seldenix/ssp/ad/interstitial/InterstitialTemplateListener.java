package com.seldenix.ssp.ad.interstitial;

import android.view.View;

import com.seldenix.ssp.ad.express.ExpressRenderer;
import com.seldenix.ssp.ad.impl.interstitial.InterstitialAdImpl;

// the six-element template of an interstitial: shown when it rendered, hidden when it failed
public class InterstitialTemplateListener implements ExpressRenderer.Listener {
    public final InterstitialAdImpl adImpl;

    public InterstitialTemplateListener(InterstitialAdImpl adImpl) {
        this.adImpl = adImpl;
    }

    @Override
    public void onRenderSuccess(View view) {
        if (adImpl.sixElementContainer != null) {
            adImpl.sixElementContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRenderFail(int code, String msg) {
        if (adImpl.sixElementContainer != null) {
            adImpl.sixElementContainer.setVisibility(View.GONE);
        }
    }
}
