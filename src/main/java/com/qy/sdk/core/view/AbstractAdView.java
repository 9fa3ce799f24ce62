package com.qy.sdk.core.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qy.sdk.bidding.AdContainerView;
import com.qy.sdk.bidding.BaseBidController;
import com.qy.sdk.config.AdError;
import com.qy.sdk.config.AdEvent;
import com.qy.sdk.config.AdListener;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.api.AdDownloadInfo;
import com.qy.sdk.core.api.AdViewDelegate;

/**
 * Base of an ad view of one source (the own server's splash view; core.base's subclass adds the
 * load/show steps of a third-party source and the splash format).
 * status: 0 shown, 1 destroyed, 8 failed, 9 loaded.
 */
public abstract class AbstractAdView implements AdViewDelegate {
    public Activity activity;
    public AdSlot adConfig;
    public AdSlot adSlot;
    public ViewGroup container;
    public ViewGroup adContainer;
    public View skipView;
    public boolean foreground;
    public boolean showOnLoad;
    public AdListener listener;
    public AdListener subListener;
    public AdListener downloadConfirmListener;
    public AdDownloadInfo downloadInfo;
    public BaseBidController reporter;
    public AdContainerView actionHandler;
    public int status = -1;

    public AbstractAdView(Activity activity, AdSlot adSlot, ViewGroup container, View skipView,
                          boolean foreground, AdListener listener) {
        this.activity = activity;
        this.adConfig = adSlot;
        this.adSlot = adSlot;
        this.container = container;
        this.adContainer = container;
        this.skipView = skipView;
        this.foreground = foreground;
        this.showOnLoad = foreground;
        this.listener = listener;
    }

    @Override
    public void load() {
    }

    @Override
    public void show() {
    }

    @Override
    public void show(Activity activity) {
        if (activity != null) {
            this.activity = activity;
        }
        show();
    }

    public boolean isRenderable() {
        return false;
    }

    public void render() {
    }

    public void prepare() {
    }

    @Override
    public void onVisible() {
        show();
    }

    @Override
    public void onHidden() {
        if (isRenderable()) {
            render();
        } else {
            show();
        }
    }

    @Override
    public void onResume() {
    }

    public void onTimeout() {
        status = 8;
    }

    /** the format's bid controller refused the show */
    public void onShowRejected() {
        if (listener != null) {
            listener.onAdEvent(new AdEvent.AdEventBuilder(102).setAdInfo(adConfig)
                    .setError(new AdError(20012, "不满足展示条件")).build());
        }
    }

    @Override
    public void close() {
        destroy();
    }

    @Override
    public void destroy() {
        status = 1;
    }

    public void release() {
    }

    @Override
    public boolean isReady() {
        return status == 9;
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public void setBidECPM(int price) {
    }

    @Override
    public void sendWinNotification(int winnerEcpm, int secondEcpm) {
    }

    @Override
    public void sendLossNotification(int winnerEcpm, int adnType, String rid) {
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public void setDownloadInfo(AdDownloadInfo info) {
        this.downloadInfo = info;
    }

    @Override
    public void updateDownloadInfo(AdDownloadInfo info) {
        setDownloadInfo(info);
    }

    @Override
    public void setDownloadConfirmListener(AdListener listener) {
        this.downloadConfirmListener = listener;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void setRootEventListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSubEventListener(AdListener listener) {
        this.subListener = listener;
    }

    public void onControl(int duration, int ctrlType, String reason) {
    }

    public void onVideoSizeChanged(int videoW, int videoH) {
    }
}
