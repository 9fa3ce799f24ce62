/*
 * Initializes JjSdk for WindMill with the appId read from the custom_info JSON in the init map,
 * and reports the outcome through callInitSuccess or callInitFail.
 */
package com.evlavio.main.tb.jj;

import android.content.Context;
import android.util.Log;

import com.syxj.views.JjSdk;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONObject;

public class JJCustomerProxy extends WMCustomAdapterProxy {
    private static final String TAG = "JJCustomerProxy";

    @Override
    public void initializeADN(Context context, Map<String, Object> map) {
        try {
            //从配置的custom_info获取所需的appid
            String jsonString = (String) map.get("custom_info");

            // The JSON is parsed twice, once for the log and once for init. Malformed JSON throws
            // JSONException, which the catch reports as ERROR_AD_ADAPTER_LOAD.
            Log.i(TAG, "初始化jjSdk -- appId："+new JSONObject(jsonString).optString("appId")+"--");
            JjSdk.init(context,new JSONObject(jsonString).optString("appId"));
            // Success is reported as soon as JjSdk.init returns, with no asynchronous confirmation
            // from the SDK.
            callInitSuccess();
        } catch (Exception e) {
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        return "1.0.0";
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public void notifyPrivacyStatusChange() {

    }
}
