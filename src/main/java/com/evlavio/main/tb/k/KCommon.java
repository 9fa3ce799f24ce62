/*
 * Process-wide singleton that starts KsAdSDK for the ad adapters and relays the outcome through
 * its own KInitCallback. initSDK registers an init callback that reports only failure and a start
 * callback that reports both success and failure, then calls KsAdSDK.start. The adapters begin
 * loading ads only from the onSuccess they receive here. The error-code constants are shared by
 * the adapters for parameter, load and video failures.
 */
package com.evlavio.main.tb.k;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.evlavio.main.TurboLog;

public final class KCommon {

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile KCommon sInstance;
    public static final int Common_ERROR_TYPE_PARAMS = 65331;
    public static final int Common_ERROR_TYPE_LOAD = 65332;
    public static final int Common_ERROR_TYPE_VIDEO = 65333;

    public static KCommon getInstance(){
        if (sInstance == null) {
            synchronized (KCommon.class) {
                if (sInstance == null) {
                    sInstance = new KCommon();
                }
            }
        }
        return sInstance;
    }

    /**
     * synchronized on the singleton, so concurrent callers run init and start one after another.
     * Each call initializes and starts the SDK again; it does not check for an earlier result.
     */
    public synchronized void initSDK(Context context,String app_id,KCommon.KInitCallback onInitCallback){
        try {
            // Passing the application context keeps the Activity handed in by an adapter out of
            // the SDK configuration.
            KsAdSDK.init(context.getApplicationContext(), new SdkConfig.Builder()
                    .appId(app_id)
                    .debug(true)
                    .setInitCallback(new KsInitCallback() {
                        // Init success is not forwarded; the caller's onSuccess is driven only by
                        // the start callback below.
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail(int code, String msg) {
                            TurboLog.i("init fail code:" + code + "--msg:" + msg);
                            // onInitCallback is optional, and every path checks it for null before
                            // use.
                            if (onInitCallback != null) {
                                onInitCallback.onFail(msg);
                            }
                        }
                    })
                    .setStartCallback(new KsInitCallback() {
                        @Override
                        public void onSuccess() {
                            TurboLog.i("start success");
                            if (onInitCallback != null) {
                                onInitCallback.onSuccess();
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            TurboLog.i("start fail msg: " + msg);
                            if (onInitCallback != null) {
                                onInitCallback.onFail(msg);
                            }
                        }
                    }).build());
            KsAdSDK.start();
        }catch (Throwable throwable){
            throwable.printStackTrace();
            if (onInitCallback != null) {
                onInitCallback.onFail(throwable.getMessage());
            }
        }
    }




    public String getKNetworkName() {
        return "customK";
    }

    public String getKSdkVersion() {
        return "1.0.0";
    }


    public interface KInitCallback {

        void onSuccess();

        void onFail(String msg);

    }

}
