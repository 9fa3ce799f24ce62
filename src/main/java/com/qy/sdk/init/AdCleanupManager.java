package com.qy.sdk.init;

import android.app.Activity;

import com.qy.sdk.ad.AdData;
import com.qy.sdk.config.AdEvent;
import com.qy.sdk.config.AdListener;
import com.qy.sdk.core.api.AdLifecycle;
import com.qy.sdk.core.common.AdRegistry;

/**
 * Watches the activity of a shown splash: when it goes away before the ad closed, the
 * listener gets the close (114), so the app goes on.
 */
public class AdCleanupManager implements AdLifecycle {
    private static final AdCleanupManager INSTANCE = new AdCleanupManager();
    public Activity activity;
    public AdData adData;
    public AdListener listener;

    public static AdCleanupManager getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity, AdData adData, AdListener listener) {
        this.activity = activity;
        this.adData = adData;
        this.listener = listener;
        AdRegistry.getInstance().register(this);
    }

    public void release() {
        activity = null;
        adData = null;
        listener = null;
        AdRegistry.getInstance().unregister(this);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity != null && activity == this.activity) {
            AdListener l = listener;
            release();
            if (l != null) {
                l.onEvent(new AdEvent.AdEventBuilder(114).build());
            }
        }
    }
}
