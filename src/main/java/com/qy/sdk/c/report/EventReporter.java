package com.qy.sdk.c.report;

import com.qy.sdk.core.QYAdUtils;
import com.qy.sdk.net.HttpClient;
import com.qy.sdk.net.ResponseCallback;

import org.json.JSONObject;

/** reports an SDK event (e.g. a failed tracking call) to the SDK's server */
public class EventReporter {
    public String adId;
    public String traceId;
    public int code;
    public String message;

    public EventReporter(String adId, String traceId, int code, String message) {
        this.adId = adId;
        this.traceId = traceId;
        this.code = code;
        this.message = message;
    }

    public void send() {
        JSONObject body = new JSONObject();
        try {
            body.put("ad_id", adId);
            body.put("trace_id", traceId);
            body.put("code", code);
            body.put("msg", message);
            body.put("app_id", QYAdUtils.appId);
        } catch (Exception ignored) {
        }
        new HttpClient().post(QYAdUtils.serverUrl + "/sdk/event", body.toString(), new ResponseCallback<String>());
    }
}
