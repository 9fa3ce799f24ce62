// Stand-in for the JD ad SDK's JADSplash (com.jd.ad.sdk.splash): loadAd answers onLoadSuccess then onRenderSuccess
// with the ad's View (or onLoadFailure for an empty slot id); the View closes DURATION ms after it is shown.
package com.jd.ad.sdk.splash;

import android.content.Context;

import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.dl.model.JADStubView;

public class JADSplash {
    private final Context context;
    private final JADSlot slot;

    public JADSplash(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void loadAd(JADSplashListener listener) {
        JADStubView.MAIN.post(() -> {
            if (JADStubView.emptySlot(slot)) {
                listener.onLoadFailure(-1, "slot id is empty");
                return;
            }
            listener.onLoadSuccess();
            listener.onRenderSuccess(JADStubView.create(context, "splash", slot, listener::onExposure, listener::onClick, listener::onClose));
        });
    }

    public JADExtra getJADExtra() {
        return new JADExtra();
    }

    public void destroy() {
    }
}
