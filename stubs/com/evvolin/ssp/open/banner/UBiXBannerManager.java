// Stand-in for the UBiX SSP SDK's banner ad (engine: com.evvolin.ssp.open.StandInAd): its view
// reports the exposure when it is attached to a window.
package com.evvolin.ssp.open.banner;

import android.content.Context;
import android.view.View;

import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.StandInAd;

public class UBiXBannerManager extends StandInAd {
    private UBiXBannerAdListener listener;
    private View bannerView;

    public void loadBannerAd(Context context, String posId, UBiXBannerAdListener listener) {
        request(context, posId);
        this.listener = listener;
    }

    public void loadAd() {
        AdError error = fill();
        if (error != null) listener.onAdLoadFailed(error);
        else listener.onAdLoadSucceed();
    }

    public View getBannerView() {
        if (bannerView == null && valid) {
            bannerView = newView(context, v -> listener.onAdClicked());
            bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onAdExposed();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return bannerView;
    }
}
