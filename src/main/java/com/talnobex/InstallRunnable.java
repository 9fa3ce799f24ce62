package com.talnobex;

/**
 * After the installer was started: waits (up to 2 minutes) for the package to appear, then
 * reports it installed and deletes the apk.
 */
public final class InstallRunnable implements Runnable {
    public final ApkDownloadTask task;

    public InstallRunnable(ApkDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        for (int i = 0; i < 120; i++) {
            if (PackageUtils.getPackageInfo(AppRuntime.getApplication(), task.info.packageName) != null) {
                task.info.setStatus(7);
                PackageUtils.deleteApk(AppRuntime.getApplication(), task.filePath);
                if (task.listener != null) {
                    task.listener.onDownloadInstalled(task.info);
                }
                return;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
