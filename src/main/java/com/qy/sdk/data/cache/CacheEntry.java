package com.qy.sdk.data.cache;

/** a cached slot of a placement: key = the slot's cache id */
public class CacheEntry {
    public Object key;
    public Object value;

    public CacheEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
