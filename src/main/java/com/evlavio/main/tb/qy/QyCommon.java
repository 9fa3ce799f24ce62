/*
 * Initializes the JL ad SDK for the mediation layer. It reads appId from the custom_info JSON,
 * configures AdSdk with it and starts the SDK, reporting init success or failure from the start
 * callback. Exceptions during parsing or setup are reported as init failures with the adapter-load
 * error code.
 */
package com.evlavio.main.tb.qy;

import android.content.Context;

import cn.jl.ad.sdk.jlapi.AdSdk;
import cn.jl.ad.sdk.model.JlConfig;

import com.evlavio.main.TurboLog;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONObject;

public class QyCommon extends WMCustomAdapterProxy {

    @Override
    public void initializeADN(Context context, Map<String, Object> serviceExtra) {
        try {
            String customInfo = (String) serviceExtra.get("custom_info");
            JSONObject jsonObject = new JSONObject(customInfo);
            // optString returns an empty string when appId is missing, so a missing key does not
            // throw here and goes into the config as is.
            String appId = jsonObject.optString("appId");
            AdSdk.init(context, new JlConfig.Builder()
                    .appId(appId)
                    .build());
            AdSdk.start(new AdSdk.Callback() {
                @Override
                public void onSuccess() {
                    TurboLog.i("Adapter", "Ad initialization successful");
                    callInitSuccess();
                }

                @Override
                public void onFail(int code, String msg) {
                    callInitFail(code, msg);
                    TurboLog.i("Adapter", "Ad initialization failed,code:" + code + ",msg:" + msg);
                }
            });
            // This runs as soon as AdSdk.start returns and does not reflect what its callback
            // reports.
            TurboLog.i("loadAd success initializeADN");
        } catch (Throwable error) {
            error.printStackTrace();
            TurboLog.i("loadAd fail  \u5e7f\u544a\u521d\u59cb\u5316\u5931\u8d25" + error.getMessage());
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), error.getMessage());
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        // Concatenating with an empty string turns whatever getSdkVersion returns into a String.
        return "" + AdSdk.getAdManager().getSdkVersion();
    }

    @Override
    public void notifyPrivacyStatusChange() {

    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }
}
