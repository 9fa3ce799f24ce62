package com.zenvero.advista.mob.ad.listener;

/**
 * 激励视频广告的事件回调：播放完成时回调 onReward
 */
public interface RewardAdListener extends AdListener {
    void onReward();
}
