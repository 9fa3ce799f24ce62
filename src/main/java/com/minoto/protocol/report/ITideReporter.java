/*
 * Declares event reporting where each event carries a category and an id, optionally with Map or
 * JSONObject parameters.
 */
package com.minoto.protocol.report;

import java.util.Map;

import org.json.JSONObject;

public interface ITideReporter {
    void onEvent(String category, String eventId);

    void onEvent(String category, String eventId, Map<String, Object> params);

    void onEvent(String category, String eventId, JSONObject params);
}
