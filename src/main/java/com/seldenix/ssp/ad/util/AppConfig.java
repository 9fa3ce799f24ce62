package com.seldenix.ssp.ad.util;

public class AppConfig {
    public static int logLevel = 0;
}
