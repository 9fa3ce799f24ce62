package com.talnobex;

import android.text.TextUtils;

import com.ixvovo.openadsdk.api.FanTiAppConfig;
import com.ixvovo.openadsdk.net.request.RequestInfo;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Builds the POST to the ad server: serverUrl + "ad" for a slot, serverUrl + "config" without one.
 */
public final class RequestBuilder {
    // the ad server's address: a setting (this machine by default)
    public static String serverUrl = "http://127.0.0.1:8080/fanti/";

    public NetRequest build(RequestInfo info) {
        NetRequest request = new NetRequest();
        request.method = "POST";
        request.url = serverUrl + (TextUtils.isEmpty(info.slotId) ? "config" : "ad");
        request.headers = new HashMap<>();
        request.headers.put("Content-Type", "application/json");
        DeviceInfo device = AppRuntime.getInstance().deviceInfo;
        FanTiAppConfig config = SdkConfig.Holder.INSTANCE.config;
        try {
            JSONObject body = new JSONObject();
            body.put("app_id", config.getAppId());
            body.put("app_name", config.getAppName());
            body.put("channel", config.mChannel);
            body.put("slot_id", info.slotId);
            if (device != null) {
                if (device.userAgent != null) {
                    request.headers.put("User-Agent", device.userAgent);
                }
                JSONObject d = new JSONObject();
                d.put("os_version", device.osVersion);
                d.put("device_type", device.deviceType);
                d.put("network", device.networkType);
                d.put("operator", device.networkName);
                d.put("package_name", device.packageName);
                d.put("app_version", device.appVersion);
                d.put("screen_width", device.screenWidth);
                d.put("screen_height", device.screenHeight);
                d.put("brand", device.brand);
                d.put("model", device.model);
                d.put("sdk_version", device.sdkVersion);
                d.put("oaid", device.oaid);
                d.put("imei", device.imei);
                d.put("mac", device.macAddress);
                d.put("android_id", device.androidId);
                body.put("device", d);
            }
            request.body = body.toString();
        } catch (Exception e) {
            SdkLog.w("RequestBuilder", "build: " + e);
        }
        return request;
    }
}
