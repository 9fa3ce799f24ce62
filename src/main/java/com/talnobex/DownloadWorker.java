package com.talnobex;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads info.url into info.savePath/info.fileName() on its own thread, continuing a partial
 * file with a Range request. Ends in onDownloadComplete("speed:KB/s;cost:ms") or, cancelled or
 * failed, in onPause().
 */
public final class DownloadWorker implements Runnable {
    public final DownloadInfo info;
    public final DownloadCallback callback;
    public volatile boolean cancelled;
    public volatile boolean running;

    public DownloadWorker(DownloadInfo info, DownloadCallback callback) {
        this.info = info;
        this.callback = callback;
    }

    public void start() {
        running = true;
        new Thread(this, "fanti-download").start();
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        File file = new File(info.savePath, info.fileName());
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            long done = file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(info.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code == 200) {
                done = 0; // the server sends the whole file
            } else if (code != 206) {
                throw new java.io.IOException("http status " + code);
            }
            long total = done + connection.getContentLength();
            callback.onStart();
            try (InputStream in = connection.getInputStream();
                 RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(done);
                out.seek(done);
                byte[] buffer = new byte[8192];
                int n;
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    callback.onProgress(done, total);
                }
            }
            running = false;
            if (cancelled) {
                callback.onPause();
                return;
            }
            long cost = Math.max(1, System.currentTimeMillis() - startTime);
            callback.onDownloadComplete("speed:" + (done / cost) + ";cost:" + cost);
        } catch (Exception e) {
            SdkLog.w("DownloadWorker", "download failed: " + e);
            running = false;
            if (NetworkUtils.getNetworkType(AppRuntime.getApplication()) == -1 && callback instanceof ApkDownloadCallback) {
                // no network: DownloadTaskManager resumes the task when it comes back
                DownloadTaskManager.getInstance().pendingTasks.add(((ApkDownloadCallback) callback).task);
            }
            callback.onPause();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
