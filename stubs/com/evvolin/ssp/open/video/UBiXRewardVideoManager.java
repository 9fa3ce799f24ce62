// Stand-in for the UBiX SSP SDK's rewarded video (engine: com.evvolin.ssp.open.StandInAd): the
// "video" ends after 3 s with completion, reward and close.
package com.evvolin.ssp.open.video;

import android.app.Activity;
import android.content.Context;

import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.StandInAd;

public class UBiXRewardVideoManager extends StandInAd {
    private UBiXRewardVideoAdListener listener;

    public void loadRewardVideoAd(Context context, String posId, UBiXRewardVideoAdListener listener) {
        request(context, posId);
        this.listener = listener;
    }

    public void loadAd() {
        AdError error = fill();
        if (error != null) {
            listener.onError(error);
            return;
        }
        listener.onAdLoadSucceed();
        listener.onVideoCached();
    }

    public void showRewardVideo(Activity activity) {
        show(content(activity), v -> listener.onVideoClicked(), () -> {
            listener.onVideoPlayCompleted();
            listener.onVideoRewarded();
            listener.onAdClosed();
        });
        listener.onAdExposed();
        listener.onVideoPlayStarted();
    }
}
