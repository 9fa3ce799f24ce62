// Stand-in for the Kuaishou ad SDK: a loaded reward video ad; the reward is verified when the
// video "ends".
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.Map;

public class KsRewardVideoAd {
    private final long posId;
    private final int ecpm;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(long posId, int ecpm) {
        this.posId = posId;
        this.ecpm = ecpm;
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long duration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardVerify(Map<String, Object> extra);

        void onExtraRewardVerify(int rewardType);

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }

    public int getECPM() {
        return ecpm;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        KsAdView.showFullScreen(activity, KsAdView.create(activity, "reward", posId, () -> {
            if (listener != null) listener.onAdClicked();
        }), () -> {
            if (listener != null) {
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
            }
        }, () -> {
            if (listener != null) listener.onPageDismiss();
        });
        if (listener != null) listener.onVideoPlayStart();
    }
}
