package com.qy.sdk.gdt.download;

/** the address of a GDT download ad's app info (handed over by its download confirm) */
public class DownloadInfoUtils {
    public static String getApkInfoUrl(String infoUrl) {
        return infoUrl == null ? "" : infoUrl;
    }
}
