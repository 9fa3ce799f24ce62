package com.qy.sdk.core.api;

import android.app.Activity;
import android.os.Bundle;

/** activity lifecycle an ad or dialog gets through AdRegistry */
public interface AdLifecycle {
    default void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    default void onActivityStarted(Activity activity) {
    }

    default void onActivityResumed(Activity activity) {
    }

    default void onActivityStopped(Activity activity) {
    }

    default void onActivityDestroyed(Activity activity) {
    }
}
