// Stand-in for TopOn/AnyThink's CustomRewardedVideoEventListener (com.anythink.rewardvideo.unitgroup.api): a reward
// video adapter's show events to the host.
package com.anythink.rewardvideo.unitgroup.api;

import android.content.Context;

import com.anythink.core.api.ATNetworkConfirmInfo;

public interface CustomRewardedVideoEventListener {
    void onRewardedVideoAdPlayStart();

    void onRewardedVideoAdPlayEnd();

    void onRewardedVideoAdPlayFailed(String errorCode, String errorMsg);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdPlayClicked();

    void onReward();

    void onDownloadConfirm(Context context, ATNetworkConfirmInfo networkConfirmInfo);
}
