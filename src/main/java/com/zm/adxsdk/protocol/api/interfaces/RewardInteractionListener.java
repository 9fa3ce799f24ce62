/*
 * Rewarded video callbacks on top of the base events: close, video completion, reward type, two
 * verify overloads (one adding an int amount and a Bundle), video error, and task template show.
 */
package com.zm.adxsdk.protocol.api.interfaces;

import android.os.Bundle;

public interface RewardInteractionListener extends IInteractionListener {
    void onClose();

    void onVideoComplete();

    void onReward(int type);

    void onRewardVerify(boolean isValid);

    void onRewardVerify(boolean isValid, int rewardAmount, Bundle extra);

    void onVideoError();

    void onTaskTemplateShow();
}
