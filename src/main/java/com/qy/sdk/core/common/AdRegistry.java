package com.qy.sdk.core.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.qy.sdk.core.api.AdLifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the app's activity lifecycle on to the ads and dialogs registered.
 */
public class AdRegistry implements Application.ActivityLifecycleCallbacks {
    private static final AdRegistry INSTANCE = new AdRegistry();
    public final List<AdLifecycle> items = new ArrayList<>();
    public Application application;

    public static AdRegistry getInstance() {
        return INSTANCE;
    }

    public void attach(Application app) {
        if (application == null) {
            application = app;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public synchronized void register(AdLifecycle item) {
        if (item != null && !items.contains(item)) {
            items.add(item);
        }
    }

    public synchronized void unregister(AdLifecycle item) {
        items.remove(item);
    }

    /** drops the entries left null */
    public synchronized void cleanup() {
        items.remove(null);
    }

    private synchronized List<AdLifecycle> snapshot() {
        return new ArrayList<>(items);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (AdLifecycle item : snapshot()) item.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (AdLifecycle item : snapshot()) item.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (AdLifecycle item : snapshot()) item.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (AdLifecycle item : snapshot()) item.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (AdLifecycle item : snapshot()) item.onActivityDestroyed(activity);
    }
}
