/*
 * Forwards a download worker's start, progress, pause and completion events to the owning
 * ApkDownloadTask, keeping the directory chosen when the worker was created so that completion can
 * find the file.
 */
package com.talnobex;

public final class ApkDownloadCallback implements DownloadCallback {
    public final ApkDownloadTask task;
    public final String savePath;

    public ApkDownloadCallback(ApkDownloadTask task, String savePath) {
        this.task = task;
        this.savePath = savePath;
    }

    @Override
    public final void onStart() {
        ApkDownloadTask.notifyStart(task);
    }

    @Override
    public final void onProgress(long downloadedSize, long totalSize) {
        ApkDownloadTask.notifyProgress(task, downloadedSize, totalSize);
    }

    @Override
    public final void onPause() {
        // Status changes only when a listener is attached, unlike ApkDownloadTask.pause, which
        // sets status 3 whether or not a listener exists.
        if (task.listener != null) {
            task.info.setStatus(3);
            task.listener.onDownloadPause(task.info, false);
        }
    }

    @Override
    public final void onDownloadComplete(String downloadInfo) {
        ApkDownloadTask.notifyDownloadComplete(task, downloadInfo, savePath);
    }
}
