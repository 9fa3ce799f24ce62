// Stand-in for the Fission SDK's interstitial ad (see com.zm.fissionsdk.api.FissionSdk).
package com.zm.fissionsdk.api.interfaces;

import android.app.Activity;
import android.view.View;

public interface IFissionInterstitial extends IFission {

    interface InterstitialInteractionListener {
        void onShow();

        void onClick(View view);

        void onClose();

        void onShowFailed(int code, String msg);
    }

    void showInterstitial(Activity activity);

    void setVideoListener(VideoListener listener);

    void setInterstitialInteractionListener(InterstitialInteractionListener listener);
}
