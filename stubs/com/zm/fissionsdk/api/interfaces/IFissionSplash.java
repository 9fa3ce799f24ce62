// Stand-in for the Fission SDK's splash ad (see com.zm.fissionsdk.api.FissionSdk).
package com.zm.fissionsdk.api.interfaces;

import android.view.View;
import android.view.ViewGroup;

public interface IFissionSplash extends IFission {

    interface SplashInteractionListener {
        void onShow();

        void onClick(View view);

        void onClose();

        void onPresent();

        void onShowFailed(int code, String msg);

        void onSkip();
    }

    void showSplash(ViewGroup container);

    void setSplashInteractionListener(SplashInteractionListener listener);
}
