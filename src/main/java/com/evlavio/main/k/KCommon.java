/*
 * Keeps one process-wide instance that initialises and starts the Ks ad SDK for the three adapters
 * and reports the outcome through KInitCallback. Until a start succeeds, each call passes app_id
 * to SDK init and then starts the SDK. Success reaches the caller only from the start callback,
 * which also records that the SDK is ready. After that, each call answers success at once without
 * touching the SDK.
 */
package com.evlavio.main.k;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATInitMediation;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;

import java.util.Map;

public final class KCommon {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile KCommon sInstance;
    private static final String TAG = "KAdSDK";
    public static final int Common_ERROR_TYPE_PARAMS = 65331;
    public static final int Common_ERROR_TYPE_LOAD = 65332;
    public static final int Common_ERROR_TYPE_VIDEO = 65333;
    /**
     * Becomes true only in the start success callback. An init or start failure leaves it false,
     * so the next call tries again.
     */
    private boolean mHasInit = false;

    public interface KInitCallback {
        void onSuccess();

        void onFail(String errorMsg);
    }

    public static KCommon getInstance() {
        if (sInstance == null) {
            synchronized (KCommon.class) {
                if (sInstance == null) {
                    sInstance = new KCommon();
                }
            }
        }
        return sInstance;
    }

    public synchronized void initSDK(final Context context, final Map<String, Object> serviceExtras, KInitCallback onInitCallback) {
        // synchronized guards this check, but the flag is set later from the SDK's start callback,
        // so only calls made after a successful start take this shortcut.
        if (mHasInit) {
            if (onInitCallback != null) {
                onInitCallback.onSuccess();
            }
            return;
        }
        String appId = ATInitMediation.getStringFromMap(serviceExtras, "app_id");
        // Init always uses the application context, whichever context the caller passed.
        final Context applicationContext = context.getApplicationContext();
        final long startTime = System.currentTimeMillis();

        KsAdSDK.init(applicationContext, new SdkConfig.Builder()
                .appId(appId)
                .debug(true)
                .setInitCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {
                        // Init success is only logged; the caller is told of success by the start
                        // callback below.
                        Log.i(TAG, "init success time: " + (System.currentTimeMillis() - startTime));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Log.i(TAG, "init fail code:" + code + "--msg:" + msg);
                        if (onInitCallback != null) {
                            onInitCallback.onFail(msg);
                        }
                    }
                })
                .setStartCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {
                        Log.e(TAG, "onStartSuccess" + System.currentTimeMillis());
                        mHasInit = true;
                        if (onInitCallback != null) {
                            onInitCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Log.i(TAG, "start fail msg: " + msg);
                        if (onInitCallback != null) {
                            onInitCallback.onFail(msg);
                        }
                    }
                }).build()
        );
        // start() follows init directly, and its result arrives through the start callback
        // registered above.
        KsAdSDK.start();
    }

    /**
     * Fixed name and version strings, shared by every adapter's getNetworkName and
     * getNetworkSDKVersion.
     */
    public String getKNetworkName() {
        return "customK";
    }

    public String getKSdkVersion() {
        return "1.0.0";
    }
}
