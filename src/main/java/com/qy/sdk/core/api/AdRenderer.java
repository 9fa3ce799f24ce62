package com.qy.sdk.core.api;

import android.view.View;

import com.qy.sdk.config.RenderConfig;
import com.qy.sdk.config.AdListener;

/** renders one native ad into a view */
public interface AdRenderer {
    int getECPM();

    void setBidECPM(int price);

    default View getView() {
        return null;
    }

    default View getAdView() {
        return getView();
    }

    default void setAdListener(AdListener listener) {
    }

    default void setListener(AdListener listener) {
        setAdListener(listener);
    }

    default void setSecondaryListener(AdListener listener) {
    }

    default void notifyBidResult(int winnerEcpm, int code, String info) {
    }

    default void setConfig(RenderConfig config) {
    }

    default void setSize(int width, int height) {
    }

    default void setDownloadInfo(AdDownloadInfo info) {
    }

    default void setDownloadConfirmListener(AdListener listener) {
    }

    default void onControl(int duration, int ctrlType, String reason) {
    }

    default void onVideoSizeChanged(int videoW, int videoH) {
    }

    default void release() {
    }

    default void destroy() {
        release();
    }
}
