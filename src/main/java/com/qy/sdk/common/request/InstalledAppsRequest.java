package com.qy.sdk.common.request;

import com.qy.sdk.common.storage.SdkSettings;
import com.qy.sdk.core.QYAdUtils;

import org.json.JSONObject;

/** report of the listed apps found installed */
public class InstalledAppsRequest {
    public String packages;

    public InstalledAppsRequest(String packages) {
        this.packages = packages;
    }

    public String getUrl() {
        return QYAdUtils.serverUrl + "/sdk/apps";
    }

    public JSONObject getBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("app_key", SdkSettings.get("app_key"));
            body.put("app_id", QYAdUtils.appId);
            body.put("is", packages);
        } catch (Exception ignored) {
        }
        return body;
    }
}
