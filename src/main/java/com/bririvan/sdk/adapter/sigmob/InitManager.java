/*
 * Starts the DM ad SDK when the mediation framework initializes this custom network, using custom
 * parameters parsed out of the server extras, and reports success or failure back; it also
 * supplies an adapter version number and the SDK version string.
 */
package com.bririvan.sdk.adapter.sigmob;

import android.content.Context;

import com.bririvan.sdk.adapter.DMSdkManager;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.platform.DMAdSdk;
import com.windmill.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

public class InitManager extends WMCustomAdapterProxy {

    @Override
    public void initializeADN(Context context, Map<String, Object> serverExtras) {
        try {
            // A throw from parsing, logging or SDK init skips callInitSuccess and is reported
            // through callInitFail with code -1.
            Map<String, Object> customParams = ViewUtils.parseCustomParams(serverExtras);
            Logger.info("Sigmob->初始化,serverExtra = "+(serverExtras != null?serverExtras.toString():"")+" ,\n自定义参数 : "+customParams.toString());
            DMSdkManager.getInstance().initSdk(context,customParams);
            callInitSuccess();
        }catch(Throwable throwable){
            Logger.warn("Sigmob适配器初始化多盟广告异常 : " + throwable);
            callInitFail(-1, throwable.toString());
        }
    }

    /**
     * 适配器版本号(自定义)
     */
    @Override
    public int baseOnToBidCustomAdapterVersion() {
        int version = 0;
        try {
            String name = "3.7.3";
            // Stripping the dots and parsing turns "3.7.3" into 373; if parsing throws, 0 is
            // returned.
            version = Integer.valueOf(name.replace(".",""));
        } catch (Throwable e) {
            Logger.error("Sigmob回传adapter版本号异常 : "+e);
        }
        return version;
    }

    @Override
    public void notifyPrivacyStatusChange() {

    }

    @Override
    public String getNetworkSdkVersion() {
        return DMAdSdk.config().getSdkVersion();
    }
}
