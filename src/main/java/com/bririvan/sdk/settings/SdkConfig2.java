package com.bririvan.sdk.settings;

import java.util.concurrent.TimeUnit;

/**
 * Default timeouts and cache settings.
 */
public class SdkConfig2 {
    public static int timeoutA = 3500;

    public static int timeoutB = 3500;

    public static int timeoutC = 3500;

    public static int timeoutD = 3500;

    public static int timeoutE = 3500;

    public static long cacheExpireMillis = TimeUnit.MINUTES.toMillis(50);

    public static int maxRetryCount = 25;
}
