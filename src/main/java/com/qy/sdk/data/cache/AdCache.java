package com.qy.sdk.data.cache;

import java.util.HashMap;
import java.util.Map;

/** slot cache of the native placements, by placement id */
public class AdCache {
    public static final Map<String, Object> cache = new HashMap<>();

    public static synchronized Object get(String posId) {
        return cache.get(posId);
    }

    public static synchronized void remove(String posId) {
        cache.remove(posId);
    }

    public static synchronized boolean contains(String posId) {
        return cache.containsKey(posId);
    }
}
