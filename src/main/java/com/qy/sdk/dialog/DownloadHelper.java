package com.qy.sdk.dialog;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.qy.sdk.download.dl.DownloadInfo;
import com.qy.sdk.download.store.DownloadStore;

/** starts an app download in the system DownloadManager */
public class DownloadHelper {

    public static long startDownload(Context context, DownloadInfo info) {
        try {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.getUrl()));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, info.getPkgname() + ".apk");
            long id = dm.enqueue(request);
            DownloadStore.setId(context, info.getPkgname(), id);
            return id;
        } catch (Exception e) {
            return -1L;
        }
    }
}
