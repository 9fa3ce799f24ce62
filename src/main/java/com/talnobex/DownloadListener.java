package com.talnobex;

public interface DownloadListener {
    void onDownloadStart(DownloadInfo downloadInfo);

    void onDownloadProgress(DownloadInfo downloadInfo, long downloadedSize, long totalSize);

    void onDownloadFinish(DownloadInfo downloadInfo, boolean fromCache, long costTime, String savePath);

    void onDownloadInstalled(DownloadInfo downloadInfo);

    void onDownloadTaskCreate(DownloadInfo downloadInfo);

    void onDownloadPause(DownloadInfo downloadInfo, boolean userInvoked);

    default void onDownloadInstallStart(DownloadInfo downloadInfo) {
    }

    default void onDownloadRemoved(DownloadInfo downloadInfo) {
    }
}
