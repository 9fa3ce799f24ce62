// Stand-in for the FL SaaS mediation core's key-value store (kept in memory).
package com.fl.saas.config.utils;

import java.util.HashMap;
import java.util.Map;

public class SPUtil {
    private static final SPUtil INSTANCE = new SPUtil();
    private final Map<String, String> values = new HashMap<>();

    public static SPUtil getInstance() {
        return INSTANCE;
    }

    public synchronized String getString(String key, String def) {
        String v = values.get(key);
        return v == null ? def : v;
    }

    public synchronized void putString(String key, String value) {
        values.put(key, value);
    }
}
