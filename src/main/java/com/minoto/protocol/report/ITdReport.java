package com.minoto.protocol.report;

import java.util.Map;

import org.json.JSONObject;

/**
 * Every event is keyed by eventId and has no payload, a Map payload or a JSONObject payload.
 */
public interface ITdReport {
    /**
     * 上报空事件
     *
     * @param eventId
     */
    void onEvent(String eventId);

    /**
     * 上报含有Map事件数据
     *
     * @param eventId
     * @param params
     */
    void onEvent(String eventId, Map<String, Object> params);

    /**
     * 上报包含json对象的事件数据
     *
     * @param eventId
     * @param params
     */
    void onEvent(String eventId, JSONObject params);
}
