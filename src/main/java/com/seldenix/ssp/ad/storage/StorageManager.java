package com.seldenix.ssp.ad.storage;

import com.seldenix.ssp.ad.cache.CacheManager;

public class StorageManager {
    private static final StorageManager instance = new StorageManager();

    // the SDK's one store (CacheManager's)
    public final CacheManager.Storage store = CacheManager.getInstance().storage;

    public static StorageManager getInstance() {
        return instance;
    }
}
