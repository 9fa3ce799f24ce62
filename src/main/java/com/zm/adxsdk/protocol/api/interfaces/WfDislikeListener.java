package com.zm.adxsdk.protocol.api.interfaces;

public interface WfDislikeListener {
    void onShow(); // 展示dislike 弹窗

    /**
     * After onShow, the popup ends in either onDislike with the chosen filter, or onCancel.
     */
    void onDislike(int filterId, String filterName); // 点击不感兴趣

    void onCancel(); // 取消不感兴趣弹窗
}
