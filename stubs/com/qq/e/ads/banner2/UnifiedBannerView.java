// Stand-in for Tencent GDT's ad SDK: a banner, itself the View (a plain View naming the slot); loadAD answers
// onADReceive (or onNoAD), its attaching to a window is the exposure, a click on it the click.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.ads.StubAdView;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        addView(StubAdView.create(activity, "banner", posId, listener::onADClicked));
    }

    public void loadAD() {
        StubAdView.MAIN.post(() -> {
            String error = StubAdView.loadError(posId);
            if (error != null) {
                listener.onNoAD(new AdError(5004, error));
            } else {
                listener.onADReceive();
            }
        });
    }

    public int getECPM() {
        return StubAdView.ecpm();
    }

    public void destroy() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure();
    }
}
