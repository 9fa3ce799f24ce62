package com.qy.sdk.core.request;

import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.QYAdUtils;
import com.qy.sdk.net.HttpClient;
import com.qy.sdk.net.ResponseCallback;

import org.json.JSONObject;

/**
 * A report to the SDK's server. type: 0 load, 1 exposure, 2 click, 3 result,
 * 4 download start, 5 install start, 10 downloaded, 11 installed.
 */
public class ReportRequest {
    public String type;
    public AdSlot slot;
    public String data;

    public ReportRequest(String type, AdSlot slot, String data) {
        this.type = type;
        this.slot = slot;
        this.data = data;
    }

    public String getUrl() {
        return QYAdUtils.serverUrl + "/sdk/report";
    }

    public JSONObject getParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("app_id", QYAdUtils.appId);
            params.put("pid", slot != null ? slot.posId : "");
            params.put("tpid", slot != null ? slot.thirdPosId : "");
            params.put("sid", slot != null ? slot.slotId : "");
            params.put("data", data);
            params.put("sdk_version", QYAdUtils.sdkVersionName);
        } catch (Exception ignored) {
        }
        return params;
    }

    public void send() {
        new HttpClient().post(getUrl(), getParams().toString(), new ResponseCallback<String>());
    }
}
