package com.talnobex;

import java.io.File;

public class DiskCacheFactory {
    public final CacheDirectoryProvider cacheDirectoryProvider;

    public interface CacheDirectoryProvider {
        File getCacheDirectory();
    }

    public DiskCacheFactory(CacheDirectoryProvider cacheDirectoryProvider) {
        this.cacheDirectoryProvider = cacheDirectoryProvider;
    }
}
