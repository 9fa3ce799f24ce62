package com.seldenix.ssp.ad.download;

public class DownloadRecord {
    public String url;
    public String fileName;
    public long downloadedSize;
    public long totalSize;
}
