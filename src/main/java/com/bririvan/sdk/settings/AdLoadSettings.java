package com.bririvan.sdk.settings;

import java.util.concurrent.TimeUnit;

/**
 * Default timeouts and cache settings.
 */
public class AdLoadSettings {
    public static int splashTimeout = 3500;

    public static int feedTimeout = 3500;

    public static int bannerTimeout = 3500;

    public static int interactionTimeout = 3500;

    public static int rewardVideoTimeout = 3500;

    public static long cacheExpireTime = TimeUnit.MINUTES.toMillis(50);

    public static int cacheLoadDelaySeconds = 25;
}
