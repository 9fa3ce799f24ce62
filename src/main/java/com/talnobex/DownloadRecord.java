package com.talnobex;

/**
 * The process-wide record of downloads that DownloadTaskManager holds (its tasks carry the state).
 */
public final class DownloadRecord {
    public static final DownloadRecord INSTANCE = new DownloadRecord();

    public static DownloadRecord getInstance() {
        return INSTANCE;
    }
}
