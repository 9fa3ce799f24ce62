// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): init succeeds for a non-empty app id.
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public class KsAdSDK {
    private static SdkConfig sConfig;
    private static boolean sInit;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static boolean init(Context context, SdkConfig config) {
        sConfig = config;
        sInit = !TextUtils.isEmpty(config.appId);
        if (config.initCallback != null) {
            if (sInit) config.initCallback.onSuccess();
            else config.initCallback.onFail(40001, "appId is empty");
        }
        return sInit;
    }

    /** Calls the start callback of the last init, if that init succeeded. */
    public static void start() {
        if (sInit && sConfig.startCallback != null) sConfig.startCallback.onSuccess();
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
