/*
 * Rewarded ad contract on top of IWfAdvert: a readiness check, a setter for the reward listener,
 * and showing with a Context.
 */
package com.zm.adxsdk.protocol.api.interfaces;

import android.content.Context;

public interface IWfReward extends IWfAdvert {
    boolean isReady();

    void setRewardInteractionListener(RewardInteractionListener rewardInteractionListener);

    void showReward(Context context);
}
