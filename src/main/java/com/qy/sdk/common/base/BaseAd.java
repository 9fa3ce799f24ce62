package com.qy.sdk.common.base;

import android.app.Activity;
import android.content.Context;

import com.qy.sdk.bidding.AdContainerView;
import com.qy.sdk.bidding.BaseBidController;
import com.qy.sdk.config.AdError;
import com.qy.sdk.config.AdEvent;
import com.qy.sdk.config.AdListener;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.api.AdDownloadInfo;

/**
 * Base of an ad format an app creates (interstitial). loaded/filled: the last request has come
 * back (true until a load starts).
 */
public abstract class BaseAd {
    public Context context;
    public AdSlot adConfig;
    public AdListener listener;
    public AdListener downloadConfirmListener;
    public AdDownloadInfo downloadInfo;
    public BaseBidController bidController;
    public AdContainerView adContainer;
    public boolean loaded = true;
    public boolean filled = true;
    public boolean exposed;

    public BaseAd(Activity activity, AdSlot adSlot) {
        this.context = activity;
        this.adConfig = adSlot;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setDownloadConfirmListener(AdListener listener) {
        this.downloadConfirmListener = listener;
    }

    public void setDownloadInfo(AdDownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    /** a request starts */
    public void loadAd() {
        loaded = false;
        filled = false;
        exposed = false;
    }

    /** the request rules refused the request */
    public void notifyLoadError() {
        loaded = true;
        filled = true;
        AdError error = bidController != null && bidController.lastError != null
                ? bidController.lastError : new AdError(50000, "广告请求失败");
        if (listener != null) {
            listener.onAdEvent(new AdEvent.AdEventBuilder(102).setConfig(adConfig).setError(error).build());
        }
    }

    public void showAd() {
    }

    public void showAd(Activity activity) {
    }

    public void close() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    public int getVideoDuration() {
        return 0;
    }

    public int getECPM() {
        return 0;
    }
}
