// Stand-in for the JL ad SDK: a loaded reward video ad; the reward comes when the video "ends".
package cn.jl.ad.sdk.jlapi;

import android.app.Activity;

public class JlRewardVideo extends JlAd {
    private AdInteractionListener listener;

    JlRewardVideo(String codeId) {
        super(codeId);
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdClose();

        void onVideoComplete();

        void onReward(String userId);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        show(content(activity), view(activity, "reward", () -> listener.onAdClicked()), () -> {
            listener.onVideoComplete();
            listener.onReward("");
        }, () -> listener.onAdClose());
        listener.onAdShow();
    }
}
