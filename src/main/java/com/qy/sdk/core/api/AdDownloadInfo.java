package com.qy.sdk.core.api;

/** receives the app info (json) of a download ad */
public interface AdDownloadInfo {
    void downloadApkInfo(String apkInfo);
}
