/*
 * Reports events by name, either alone or with details given as a JSONObject or as a Map, and also
 * sets up and returns the OAID.
 */
package com.zm.adxsdk.protocol.api.interfaces;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * Report
 */
public interface IWfReporter {

    void onEvent(String eventName);

    void onEvent(String eventName, JSONObject info);

    void onEvent(String eventName, Map<String, Object> info);

    void initOaidGet(Context mContext, boolean cacheAllowed);

    String getOaid();
}
