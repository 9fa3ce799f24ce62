package com.ixvovo.openadsdk.fastjson;

/**
 * A parsed JSON object (over org.json).
 */
public class JSONObject {
    public final org.json.JSONObject json;

    public JSONObject(org.json.JSONObject json) {
        this.json = json;
    }

    public boolean containsKey(String key) {
        return json.has(key);
    }

    public String getString(String key) {
        return json.isNull(key) ? null : json.optString(key);
    }
}
