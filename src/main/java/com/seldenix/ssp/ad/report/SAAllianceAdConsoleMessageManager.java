package com.seldenix.ssp.ad.report;

import com.seldenix.ssp.ad.bean.SAAllianceAdData;
import com.seldenix.ssp.ad.common.SDKDataReporter;
import com.seldenix.ssp.ad.core.internal.SDKManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// a console message (error, timing) of the SDK, sent with the log records
public class SAAllianceAdConsoleMessageManager {
    public static String screenDensity;

    public JSONObject extra;
    public Map<String, Object> params = new HashMap<>();

    public void prepare(int adType, int stage, String code, String message, SAAllianceAdData data) {
        params.put("adType", adType);
        params.put("stage", stage);
        params.put("code", code);
        params.put("msg", message);
        if (data != null) {
            params.put("requestId", data.requestId);
        }
    }

    public void fillParams(JSONObject json, String posId) throws Exception {
        json.put("appid", SDKManager.getInstance().getAppId());
        json.put("version", SDKManager.getVersion());
        if (posId != null) {
            json.put("posId", posId);
        }
        if (extra != null) {
            Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                json.put(key, extra.get(key));
            }
        }
    }

    public void send() {
        Map<String, Object> record = new HashMap<>(params);
        record.put("event", "console");
        SDKDataReporter.getInstance().add(record);
    }

    public void report(int adType, int stage, String code, String message, Exception e) {
        prepare(adType, stage, code, message, null);
        if (e != null) {
            params.put("exception", e.toString());
        }
        send();
    }
}
