package com.bririvan.sdk.download;

import java.io.File;

public interface DownloadCallback {

    void onDownloaded(File file);

    void onDownloadFailed(String error);
}
