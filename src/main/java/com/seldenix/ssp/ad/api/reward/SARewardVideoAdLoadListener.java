package com.seldenix.ssp.ad.api.reward;

public interface SARewardVideoAdLoadListener {
    void onError(int code, String msg);

    void onResourceLoad();

    void onRewardVideoAdLoad(SARewardVideoAd rewardVideoAd);
}
