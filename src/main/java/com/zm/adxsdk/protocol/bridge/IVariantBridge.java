/*
 * Declares what a build variant exposes: its version, resource ids looked up by type and name, and
 * typed activities.
 */
package com.zm.adxsdk.protocol.bridge;

import android.app.Activity;

public interface IVariantBridge {

    int getVariantVersionCode();

    String getVariantVersionName();

    int getVariantResourceId(String type, String name);

    <T> T getVariantActivity(Class<T> tClass, Activity activity);

}
