package com.bririvan.sdk.config;

import java.util.concurrent.TimeUnit;

public class SdkConfig {
    /**
     * 心跳(及聚合配置请求)的定时间隔
     */
    public static long HEART_BEAT_INTERVAL = TimeUnit.MINUTES.toMillis(5);
}
