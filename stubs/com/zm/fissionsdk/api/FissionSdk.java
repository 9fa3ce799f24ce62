// Stand-in for the Fission ad SDK (com.zm.fissionsdk), which the tree only calls: init answers
// success (failure for an empty app id), loads answer plain ads built from the slot.
package com.zm.fissionsdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;

public final class FissionSdk {

    public interface InitCallback {
        void onSuccess();

        void onFailed(int code, String msg);
    }

    private static final IFissionLoadManager LOAD_MANAGER = new FissionLoadManager();

    public static void init(Context context, FissionConfig config, InitCallback callback) {
        if (config == null || TextUtils.isEmpty(config.appId)) {
            callback.onFailed(-1, "app id is empty");
            return;
        }
        Log.d("FissionSdk", "init appId=" + config.appId + " appName=" + config.appName + " channel=" + config.channel);
        callback.onSuccess();
    }

    public static IFissionLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static String getSdkVersionName() {
        return "stand-in";
    }
}
