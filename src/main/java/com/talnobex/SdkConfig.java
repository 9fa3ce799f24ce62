package com.talnobex;

import android.app.Application;

import com.ixvovo.openadsdk.api.FanTiAppConfig;

public final class SdkConfig {
    public FanTiAppConfig config;
    public Application application;

    public SdkConfig() {
    }

    public static final class Holder {
        public static final SdkConfig INSTANCE = new SdkConfig();
    }
}
