package com.qy.sdk.core.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qy.sdk.config.AdListener;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.api.AdDownloadInfo;

/**
 * Ad view with the load/show steps of a third-party source (GDT), and the splash format over
 * the views.
 */
public abstract class AbstractAdView extends com.qy.sdk.core.view.AbstractAdView {

    public AbstractAdView(Activity activity, AdSlot adSlot, ViewGroup container, View skipView,
                          boolean foreground, AdListener listener) {
        super(activity, adSlot, container, skipView, foreground, listener);
    }

    @Override
    public void load() {
        loadAd();
    }

    public void loadAd() {
    }

    public void fetchAd() {
    }

    @Override
    public void show() {
        showAd();
    }

    public void showAd() {
    }

    public boolean isAdValid() {
        return status != 1;
    }

    @Override
    public boolean isReady() {
        return isAdValid();
    }

    public void fetchDownloadInfo(AdDownloadInfo info) {
        this.downloadInfo = info;
    }
}
