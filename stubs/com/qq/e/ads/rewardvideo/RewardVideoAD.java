// Stand-in for Tencent GDT's ad SDK: a reward video ad. loadAD answers onADLoad then onVideoCached
// (or onError); showAD puts a plain View over the activity, and the reward (with the
// server-side verification's user id and custom data) comes when the video "ends".
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.StubAdView;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions options;
    private boolean valid;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this(context, posId, listener, true);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
    }

    public void setLoadAdParams(LoadAdParams params) {
    }

    public void loadAD() {
        StubAdView.MAIN.post(() -> {
            String error = StubAdView.loadError(posId);
            if (error != null) {
                listener.onError(new AdError(5004, error));
                return;
            }
            valid = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return valid && !shown;
    }

    public boolean hasShown() {
        return shown;
    }

    public int getECPM() {
        return StubAdView.ecpm();
    }

    public void showAD() {
        showAD((Activity) context);
    }

    public void showAD(Activity activity) {
        shown = true;
        StubAdView.showFullScreen(activity, StubAdView.create(activity, "reward", posId, listener::onADClick), () -> {
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", posId + "-" + System.currentTimeMillis());
            if (options != null) {
                reward.put("userId", options.userId);
                reward.put("customData", options.customData);
            }
            listener.onReward(reward);
        }, listener::onADClose);
        listener.onADShow();
        listener.onADExpose();
    }
}
