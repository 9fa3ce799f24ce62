/*
 * Remote config lookup: register a key, then fetch the JSONObject stored under that key.
 */
package com.zm.adxsdk.protocol.api.interfaces;

import org.json.JSONObject;

public interface IWfRemoteConfig {

    /**
     * The value equals this interface's own fully qualified name.
     */
    String KEY = "com.zm.adxsdk.protocol.api.interfaces.IWfRemoteConfig";

    void registerConfig(String key);

    JSONObject getConfig(String key);
}
