/*
 * Initializes KsAdSDK for WindMill's adapter proxy, using the appId from the custom_info JSON.
 * Success is reported only when the SDK's start callback succeeds. Failure comes from either the
 * init or start callback, or from anything thrown. The elapsed init time is logged from a
 * timestamp taken just before KsAdSDK.init.
 */
package com.evlavio.main.tb.k;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.evlavio.main.TurboLog;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONObject;

public final class KCustomerProxy extends WMCustomAdapterProxy {


    @Override
    public void initializeADN(Context context, Map<String, Object> map) {
        try {
            //从配置的custom_info获取所需的appid
            String jsonString = (String) map.get("custom_info");
            // Unlike the adapters' getString, optString does not throw on a missing appId. The
            // value goes to the SDK config without any check.
            String app_id = new JSONObject(jsonString).optString("appId");
            Context applicationContext = context.getApplicationContext();

            // Declared final so the anonymous init callback can capture it. The logged difference
            // is the milliseconds from just before init until the init callback.
            final long startTime = System.currentTimeMillis();
            KsAdSDK.init(applicationContext, new SdkConfig.Builder()
                    .appId(app_id)
                    .setInitCallback(new KsInitCallback() {
                        @Override
                        public void onSuccess() {
                            TurboLog.i("init success time: " + (System.currentTimeMillis() - startTime));
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            TurboLog.i("init fail code:" + code + "--msg:" + msg);
                            // Both init and start failures reach callInitFail with the SDK's own
                            // code and message.
                            callInitFail(code,msg);
                        }
                    })
                    .setStartCallback(new KsInitCallback() {
                        @Override
                        public void onSuccess() {
                            TurboLog.i("start success");
                            // WindMill is told the network is ready only after start succeeds, not
                            // after init.
                            callInitSuccess();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            TurboLog.i("start fail msg: " + msg);
                            callInitFail(code,msg);
                        }
                    }).build());
            // start is called right after init returns, without waiting for the init callback.
            KsAdSDK.start();

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Errors as well as exceptions land here and are reported with ERROR_AD_ADAPTER_LOAD.
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage());
        }

    }

    @Override
    public void notifyPrivacyStatusChange() {

    }

    @Override
    public String getNetworkSdkVersion() {
        return "5.3.2";
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }
}
