// Stand-in for Tencent GDT's ad SDK: an interstitial ad. loadAD answers onADReceive then
// onRenderSuccess (or onNoAD); show puts a plain View over the activity.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.StubAdView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setLoadAdParams(LoadAdParams params) {
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        StubAdView.MAIN.post(() -> {
            String error = StubAdView.loadError(posId);
            if (error != null) {
                listener.onNoAD(new AdError(5004, error));
                return;
            }
            valid = true;
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public boolean isValid() {
        return valid;
    }

    public int getECPM() {
        return StubAdView.ecpm();
    }

    public void show() {
        show(activity);
    }

    public void show(Activity activity) {
        valid = false;
        StubAdView.showFullScreen(activity, StubAdView.create(activity, "interstitial", posId, listener::onADClicked), () -> {
            if (mediaListener != null) mediaListener.onVideoComplete();
        }, listener::onADClosed);
        listener.onADOpened();
        listener.onADExposure();
        if (mediaListener != null) mediaListener.onVideoStart();
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void destroy() {
        valid = false;
    }
}
