package com.ixvovo.openadsdk.api;

/**
 * Lets the app hand over the device ids it may collect itself; null leaves one out.
 */
public abstract class AbsCustomControl implements INotConfused {

    public String getOaid() {
        return null;
    }

    public String getDevImei() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }
}
