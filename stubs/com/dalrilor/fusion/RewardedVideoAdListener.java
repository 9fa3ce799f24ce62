// Stand-in for the callbacks of the dalrilor fusion SDK's rewarded video (see RewardedVideoAd).
package com.dalrilor.fusion;

public interface RewardedVideoAdListener {
    void onRewarded();
    void onRewardedVideoAdClosed();
    void onRewardedVideoAdFailedToLoad(int errorCode);
    void onRewardedVideoAdLoaded();
    void onRewardedVideoAdShown();
    void onRewardedVideoCacheSuccess();
    void onRewardedVideoClick();
    void onRewardedVideoComplete();
    void onRewardedVideoPlayError();
}
