package com.bririvan.sdk.settings;

import java.util.concurrent.TimeUnit;

/**
 * Default timeouts and cache settings.
 */
public class SdkConfig2 {
    public static int timeoutA = 3500;

    public static int adLoadTimeout = 3500;

    public static int loadTimeout = 3500;

    public static int timeoutD = 3500;

    public static int timeoutE = 3500;

    public static long cacheExpireTime = TimeUnit.MINUTES.toMillis(50);

    public static int maxRetryCount = 25;
}
