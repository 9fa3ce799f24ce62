package com.bririvan.sdk.config;

import java.util.concurrent.TimeUnit;

public class CacheConfig {
    /**
     * 本地视频缓存有效期
     */
    public static long videoCacheDuration = TimeUnit.DAYS.toMillis(1);
}
