package com.zenvero.advista.mob.ad;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 一次广告请求的日志参数
 */
public class LogDataProxy {
    public final Context context;
    public final Map<String, String> params = new ConcurrentHashMap<>();

    public LogDataProxy(Context context) {
        this.context = context;
    }

    public void put(String key, Object value) {
        if (key != null && value != null) {
            params.put(key, String.valueOf(value));
        }
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** 日志归属的请求ID */
    public String getLogKey() {
        String key = params.get("c_request_id");
        return key != null ? key : "";
    }

    public void putAdData(AdDataProxy dataProxy) {
        put("bid_id", dataProxy.getBidId());
        put("slot_id", dataProxy.getSlotId());
        put("price", dataProxy.getPrice());
    }
}
