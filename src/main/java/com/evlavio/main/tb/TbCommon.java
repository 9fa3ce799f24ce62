package com.evlavio.main.tb;

import android.content.Context;

import com.anythink.core.api.ATInitMediation;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;

import java.util.Map;

/** Starts the WindMill (ToBid) SDK once, with the "app_id" of the TopOn placement's serverExtras. */
public final class TbCommon {
    public static final String TAG = "TbAdSDK";

    private static volatile TbCommon sInstance;
    private boolean mHasInit;

    public interface TbInitCallback {
        void onSuccess();

        void onFail(String msg);
    }

    public static TbCommon getInstance() {
        if (sInstance == null) {
            synchronized (TbCommon.class) {
                if (sInstance == null) {
                    sInstance = new TbCommon();
                }
            }
        }
        return sInstance;
    }

    public synchronized void initSDK(Context context, Map<String, Object> serverExtras, TbInitCallback callback) {
        if (mHasInit) {
            callback.onSuccess();
            return;
        }
        String appId = ATInitMediation.getStringFromMap(serverExtras, "app_id");
        WindMillAd.init(context.getApplicationContext(), appId, new WindMillAd.InitCallback() {
            @Override
            public void onSuccess() {
                mHasInit = true;
                callback.onSuccess();
            }

            @Override
            public void onFail(WindMillError error) {
                callback.onFail(error.getMessage());
            }
        });
    }

    public String getTbSdkVersion() {
        return "1.0.0";
    }

    public String getTbNetworkName() {
        return "customTb";
    }
}
