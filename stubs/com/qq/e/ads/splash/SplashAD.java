// Stand-in for Tencent GDT's ad SDK: a splash ad. fetchAdOnly answers onADLoaded (or onNoAD);
// showAd puts a plain View in the container, dismissed DURATION ms later.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.StubAdView;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private boolean valid;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        StubAdView.MAIN.post(() -> {
            String error = StubAdView.loadError(posId);
            if (error != null) {
                listener.onNoAD(new AdError(5004, error));
                return;
            }
            valid = true;
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
        });
    }

    public int getECPM() {
        return StubAdView.ecpm();
    }

    public boolean isValid() {
        return valid;
    }

    public void showAd(ViewGroup container) {
        valid = false;
        View view = StubAdView.create(context, "splash", posId, listener::onADClicked);
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onADPresent();
        listener.onADExposure();
        StubAdView.MAIN.postDelayed(() -> {
            container.removeView(view);
            listener.onADDismissed();
        }, StubAdView.DURATION);
    }
}
