/*
 * Events a download worker reports: start, progress, pause and completion.
 */
package com.talnobex;

public interface DownloadCallback {
    void onPause();

    void onStart();

    void onProgress(long downloadedSize, long totalSize);

    void onDownloadComplete(String downloadInfo);
}
