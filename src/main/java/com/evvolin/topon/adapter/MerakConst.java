/*
 * Shares one instance that launches the UBiX SDK for the package's three ad adapters. Each adapter
 * calls getInstance and then initSDK with its app id before every load, and the volatile
 * initCompleted flag turns repeat launches into early returns.
 */
package com.evvolin.topon.adapter;

import android.content.Context;

import com.evvolin.ssp.open.UBiXAdPrivacyManager;
import com.evvolin.ssp.open.UBiXAdSetting;
import com.evvolin.ssp.open.UBiXInitManger;

public class MerakConst {

    public static final String NAME = "UBiX";


    public volatile boolean initCompleted = false;
    private static MerakConst instance;

    private Context context;

    private MerakConst(Context context) {
        this.context = context;
    }

    /**
     * The first call's context is kept; later calls return that same instance and ignore their
     * argument.
     */
    public static MerakConst getInstance(Context context) {
        if (instance == null) {
            instance = new MerakConst(context);
        }
        return instance;
    }

    /**
     * Launches the UBiX SDK once; later calls return immediately.
     */
    public synchronized void initSDK(String appId) {
        try {
            if (initCompleted) {
                return;
            }
            UBiXAdPrivacyManager privacy = new UBiXAdPrivacyManager.Builder().build();

            UBiXAdSetting adSetting = new UBiXAdSetting.Builder().setPrivacyManager(privacy).build();
            UBiXInitManger.getInstance(context).launchSDK(appId, adSetting);
            // Reached only if launchSDK returns, so a launch that throws leaves the flag false and
            // is tried again on the next call.
            initCompleted = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    public boolean isInitReady() {
        return initCompleted;
    }

}
