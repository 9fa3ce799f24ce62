package com.talnobex;

/**
 * One app download: where from, where to, how far (status: 0 new, 1 started, 2 downloading,
 * 3 paused, 5 downloaded, 6 installing, 7 installed).
 */
public final class DownloadInfo {
    public String url;
    public String key; // HashUtils.hash(url)
    public String type;
    public String packageName;
    public String versionName;
    public String savePath;
    public long totalSize;
    public long progress; // percent
    public long speed;
    public int status;

    public void setStatus(int status) {
        this.status = status;
    }

    public String fileName() {
        return key + ".apk";
    }

    @Override
    public String toString() {
        return "DownloadInfo{" + url + ", status=" + status + ", progress=" + progress + "}";
    }
}
