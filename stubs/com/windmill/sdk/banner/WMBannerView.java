// Stand-in for the WindMill (Sigmob ToBid) SDK: a banner view. No custom network in this project
// serves banners, so it loads a plain ad itself (eCPM from the system property "windmill.ecpm",
// default "100"; an error for an empty placement): a TextView
// naming the placement, shown once the banner is attached, clicked when tapped.
package com.windmill.sdk.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.Collections;
import java.util.List;

public class WMBannerView extends FrameLayout {
    private WMBannerAdListener listener;
    private AdInfo adInfo;

    public WMBannerView(Activity activity) {
        super(activity);
    }

    public void setAdListener(WMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WMBannerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(request.placementId)) {
                listener.onAdLoadError(new WindMillError(6008, "placementId is empty"), request.placementId);
                return;
            }
            adInfo = new AdInfo(System.getProperty("windmill.ecpm", "100"), "WindMill");
            TextView ad = new TextView(getContext());
            ad.setText("WindMill banner ad " + request.placementId);
            ad.setOnClickListener(v -> listener.onAdClicked(adInfo));
            removeAllViews();
            addView(ad);
            listener.onAdLoadSuccess(request.placementId);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adInfo != null) post(() -> listener.onAdShown(adInfo));
    }

    public boolean isReady() {
        return adInfo != null;
    }

    public List<AdInfo> checkValidAdCaches() {
        return isReady() ? Collections.singletonList(adInfo) : Collections.emptyList();
    }

    public void destroy() {
        removeAllViews();
        adInfo = null;
    }
}
