// Stand-in for the FL ADX SDK's init entry: init only records the app id.
package com.fl.saas.adx.api;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FLConfig {
    private static final FLConfig INSTANCE = new FLConfig();

    public static FLConfig getInstance() {
        return INSTANCE;
    }

    public void setCustomMap(Map<String, String> map) {
    }

    public void setPersonalizedState(boolean state) {
    }

    public void setEnableCollectAppInstallStatus(boolean enable) {
    }

    public void init(Context context, String appId, String channel, FLParamConfig config, boolean debug) {
        Log.d("FLSDK", "init " + appId);
    }
}
