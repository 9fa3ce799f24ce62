package com.qy.sdk.download.dl;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;

import com.qy.sdk.download.store.DownloadStore;

/**
 * An app download: its url and package, and its state in the system DownloadManager
 * (status: 0 none, else DownloadManager.STATUS_*).
 */
public class DownloadInfo {
    public Context context;
    public String url;
    public String pkgname;

    public DownloadInfo(Context context, String url, String pkgname) {
        this.context = context.getApplicationContext();
        this.url = url;
        this.pkgname = pkgname;
    }

    public String getUrl() {
        return url;
    }

    public String getPkgname() {
        return pkgname;
    }

    public long getId() {
        return DownloadStore.getId(context, pkgname);
    }

    public static int getStatus(Context context, long id) {
        if (id < 0) return 0;
        Cursor c = query(context, id);
        if (c == null) return 0;
        try {
            return c.moveToFirst() ? c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) : 0;
        } finally {
            c.close();
        }
    }

    public static int getProgress(Context context, long id) {
        if (id < 0) return 0;
        Cursor c = query(context, id);
        if (c == null) return 0;
        try {
            if (!c.moveToFirst()) return 0;
            long done = c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long total = c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            return total > 0 ? (int) (done * 100 / total) : 0;
        } finally {
            c.close();
        }
    }

    private static Cursor query(Context context, long id) {
        try {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            return dm.query(new DownloadManager.Query().setFilterById(id));
        } catch (Exception e) {
            return null;
        }
    }
}
