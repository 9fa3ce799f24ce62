// Stand-in for the Fission SDK's rewarded video ad (see com.zm.fissionsdk.api.FissionSdk).
package com.zm.fissionsdk.api.interfaces;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public interface IFissionRewardVideo extends IFission {

    interface RewardVideoInteractionListener {
        void onClick(View view);

        void onClose();

        void onRewardVerify(boolean valid, int amount, Bundle extra);

        void onShow();

        void onShowFailed(int code, String msg);

        void onVideoComplete();

        void onVideoError();
    }

    void showReward(Activity activity);

    void setRewardInteractionListener(RewardVideoInteractionListener listener);
}
