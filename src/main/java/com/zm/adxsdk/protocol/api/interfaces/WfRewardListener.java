/*
 * Reward result callback that carries a completion flag, an int amount and a Bundle of extras.
 */
package com.zm.adxsdk.protocol.api.interfaces;

import android.os.Bundle;

public interface WfRewardListener {

    void onReward(boolean isCompleted, int amount, Bundle extra);
}
