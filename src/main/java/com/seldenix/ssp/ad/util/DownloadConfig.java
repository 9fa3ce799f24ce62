package com.seldenix.ssp.ad.util;

public class DownloadConfig {
    public static int status = 0;
}
