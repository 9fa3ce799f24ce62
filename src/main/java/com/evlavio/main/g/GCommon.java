/*
 * Process-wide singleton that holds the GDT SDK initialization state and helpers shared by both
 * adapters. initSDK is synchronized, and after the first successful start it answers success at
 * once. It also supplies fresh LoadAdParams, the network name and version strings reported to
 * AnyThink, and error-code constants.
 */
package com.evlavio.main.g;

import android.content.Context;

import com.anythink.core.api.ATInitMediation;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.HashMap;
import java.util.Map;

public class GCommon {

    public static final String TAG = "GCommon";

    public static final int Common_ERROR_TYPE_PARAMS = 65321;
    public static final int Common_ERROR_TYPE_LOAD = 65322;
    public static final int Common_ERROR_TYPE_VIDEO = 65323;

    /**
     * Set only in the start success callback, so a failed start leaves it false and the next
     * initSDK call tries again.
     */
    private boolean mHasInit;

    private static volatile GCommon sInstance;

    /**
     * Double-checked locking on the volatile field creates one instance even when several threads
     * call at once.
     */
    public static GCommon getInstance() {
        if (sInstance == null) {
            synchronized (GCommon.class) {
                if (sInstance == null) {
                    sInstance = new GCommon();
                }
            }
        }
        return sInstance;
    }

    public synchronized void initSDK(Context context, Map<String, Object> serverExtra) {
        initSDK(context, serverExtra, null);
    }

    public synchronized void initSDK(Context context, Map<String, Object> serverExtra, final GInitCallback callback) {

        if (mHasInit) {
            if(callback != null) {
                callback.onSuccess();
            }
            return;
        }
        String appId = ATInitMediation.getStringFromMap(serverExtra, "app_id");

        // The application context is passed so no Activity is retained by the SDK, and the SDK is
        // set up first, then started separately.
        GDTAdSdk.initWithoutStart(context.getApplicationContext(), appId);

        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                mHasInit = true;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onStartFailed(Exception e) {
                if (callback != null) {
                    // The exception message gets a " | " prefix, so "timeout" reaches the adapter
                    // as " | timeout".
                    callback.onFail(" | " + e.getMessage());
                }
            }
        });
    }

    /**
     * 数据共享
     */
    protected LoadAdParams getLoadAdParams() {
        // Each call builds a new object with an empty developer extra map, so callers never share
        // mutable parameters.
        LoadAdParams loadAdParams = new LoadAdParams();
        loadAdParams.setDevExtra(new HashMap<String, String>());
        return loadAdParams;
    }

    /**
     * This fixed name and version are what both adapters report as their network name and SDK
     * version.
     */
    public String getGName() {
        return "customG";
    }

    public String getGSdkVersion() {
        return "1.0.0";
    }
    /**
     * 用于给其他layer中初始化SDK使用的回调
     */
    public interface GInitCallback {
        void onSuccess();

        void onFail(String err);

    }

}
