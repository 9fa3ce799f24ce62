package com.bririvan.sdk.callback;

/**
 * 激励视频中deeplink唤起结果
 */
public interface RewardCallback {

    /**
     * @param result 0: 唤起成功 1: 唤起失败
     */
    void onResult(int result);
}
