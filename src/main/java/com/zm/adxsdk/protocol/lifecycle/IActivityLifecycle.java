/*
 * Declares activity lifecycle tracking: registering callbacks, finding the top stack activity, and
 * detecting when the app is backgrounded.
 */
package com.zm.adxsdk.protocol.lifecycle;

import android.app.Activity;

public interface IActivityLifecycle {

    void register(ActivityLifecycleCallback callback);

    void unregister(ActivityLifecycleCallback callback);

    Activity getTopStackActivity();

    boolean isAppToBackground();
}
