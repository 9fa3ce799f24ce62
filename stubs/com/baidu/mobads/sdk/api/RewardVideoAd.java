// Stand-in for the Baidu Mobads SDK's RewardVideoAd (com.baidu.mobads.sdk.api): load answers onAdLoaded then
// onVideoDownloadSuccess (or onAdFailed); show (the SDK's own player, not drawn here) fires onAdShow, and after
// the video "ends" playCompletion, onRewardVerify(true) and onAdClose.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd {
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean ready;

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);

        void onAdLoaded();
    }

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setShowDialogOnSkip(boolean show) {
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void load() {
        BaiduStubView.MAIN.post(() -> {
            String error = BaiduStubView.loadError(adPlaceId);
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            listener.onAdLoaded();
            ready = true;
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getECPMLevel() {
        return BaiduStubView.ecpm();
    }

    public void show() {
        ready = false;
        listener.onAdShow();
        BaiduStubView.MAIN.postDelayed(() -> {
            listener.playCompletion();
            listener.onRewardVerify(true);
            listener.onAdClose(1f);
        }, BaiduStubView.DURATION);
    }
}
