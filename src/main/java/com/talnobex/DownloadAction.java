package com.talnobex;

import android.content.Intent;
import android.text.TextUtils;

import java.io.File;

/**
 * A download of one app, driven by the download page: start, pause, install, open.
 */
public abstract class DownloadAction {
    public DownloadInfo info;
    public String filePath;
    public DownloadListener listener;

    public DownloadAction init() {
        if (info != null && TextUtils.isEmpty(filePath)) {
            filePath = StoragePaths.getDownloadDir() + "/" + info.fileName();
        }
        return this;
    }

    public void start() {
        if (TextUtils.isEmpty(filePath)) {
            init();
        }
    }

    public abstract void pause();

    public abstract void resume();

    // the file is downloaded and is an apk
    public boolean isFileReady() {
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists()
                && PackageUtils.getPackageArchiveInfo(AppRuntime.getApplication(), filePath) != null;
    }

    public void install() {
        Intent intent = PackageUtils.getInstallIntent(AppRuntime.getApplication(), filePath);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppRuntime.getApplication().startActivity(intent);
        if (listener != null) {
            listener.onDownloadInstallStart(info);
        }
    }

    // downloads the file again: what is there is no apk
    public void download() {
        new File(filePath).delete();
        start();
    }

    public void openInstalledApp() {
        PackageUtils.openApp(AppRuntime.getApplication(), info.packageName);
    }

    public DownloadInfo getRecord() {
        return info;
    }

    public DownloadAction setRecord(DownloadInfo info) {
        this.info = info;
        return this;
    }

    public DownloadAction setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    // status from what is on the device: installed, downloaded, or as it was
    public void refreshState() {
        if (PackageUtils.getPackageInfo(AppRuntime.getApplication(), info.packageName) != null) {
            info.setStatus(7);
        } else if (isFileReady()) {
            info.setStatus(5);
        }
    }

    public boolean isDownloading() {
        return info.status == 1 || info.status == 2;
    }

    public boolean isPaused() {
        return info.status == 3;
    }

    public boolean isDownloaded() {
        return info.status == 5 || info.status == 6;
    }

    public boolean isInstalled() {
        return info.status == 7;
    }
}
