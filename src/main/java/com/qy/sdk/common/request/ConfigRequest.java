package com.qy.sdk.common.request;

import com.qy.sdk.common.info.DeviceInfo;
import com.qy.sdk.common.info.ReportStats;
import com.qy.sdk.common.storage.SdkSettings;
import com.qy.sdk.core.QYAdUtils;

import org.json.JSONObject;

/** request of the SDK's global config */
public class ConfigRequest {

    public String getUrl() {
        return QYAdUtils.serverUrl + "/sdk/config";
    }

    public JSONObject getBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("app_key", SdkSettings.get("app_key"));
            body.put("app_id", QYAdUtils.appId);
            body.put("channel", SdkSettings.get("channel_id"));
            body.put("sdk_version", QYAdUtils.sdkVersionName);
            body.put("oaid", QYAdUtils.oaid);
            body.put("user_id", QYAdUtils.userId);
            body.put("launch", ReportStats.launchCount);
            body.put("device", DeviceInfo.getInstance().toJson());
        } catch (Exception ignored) {
        }
        return body;
    }
}
