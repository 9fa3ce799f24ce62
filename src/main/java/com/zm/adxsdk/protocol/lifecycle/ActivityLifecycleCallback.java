package com.zm.adxsdk.protocol.lifecycle;

/** A listener registered with IActivityLifecycle. */
public interface ActivityLifecycleCallback {
}
