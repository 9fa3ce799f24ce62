/*
 * Downloads a URL with OkHttp and writes the body as a .gif inside a "video" folder under app
 * storage, reporting progress, success or failure through a callback. The request is enqueued, so
 * onFailure and onResponse, and every callback method they invoke, run on OkHttp's background
 * threads rather than the caller's. A lazily created single instance shares one OkHttpClient
 * across downloads.
 */
package com.seldenix.ssp.ad.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {
    public static DownloadManager instance;
    public final OkHttpClient client;

    public DownloadManager() {
        client = new OkHttpClient();
    }

    /**
     * Creates the shared instance on the first call and returns the same object after that.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public interface DownloadCallback {
        void onSuccess(File file);

        void onFailure(Exception exception);

        void onProgress(int progress);
    }

    public void downloadGif(Context context, String url, String fileName, DownloadCallback callback) {

        Request request = new Request.Builder().url(url).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (!response.isSuccessful()) {
                    // The body of an unsuccessful response is never read, so it is closed here.
                    // The status code goes into the failure message.
                    response.close();
                    callback.onFailure(new IOException("HTTP " + response.code()));
                    return;
                }

                byte[] buf = new byte[2048];
                int len = 0;
                boolean hasWRITE_EXTERNAL_STORAGE = false;
                try {
                    // The permission only decides which directory is used. An exception from the
                    // check leaves the flag false, so the cache directory is used.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        hasWRITE_EXTERNAL_STORAGE = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String sDir = null;
                if (hasWRITE_EXTERNAL_STORAGE) {
                    // getExternalFilesDir returns null when external storage is unavailable; that
                    // case also falls through to the internal cache directory.
                    File externalFilesDir = context.getExternalFilesDir(null);
                    if (externalFilesDir != null) {
                        sDir = externalFilesDir.getAbsolutePath();
                    }
                }

                if (sDir == null) {
                    sDir = context.getCacheDir().getAbsolutePath();
                }

                File cache = new File(sDir);
                if (!cache.exists()) {
                    cache.mkdirs();
                }
                File aCache = new File(cache, "video");
                // File.delete only removes a plain file or an empty directory. An existing folder
                // that holds files stays, and mkdirs is then skipped.
                aCache.delete();
                if (!aCache.exists()) {
                    aCache.mkdirs();
                }
                // Example: fileName "banner" gives <dir>/video/banner.gif. FileOutputStream
                // overwrites an existing file with that name.
                String path = aCache.getAbsoluteFile() + File.separator + fileName + ".gif";
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    long sum = 0;
                    is = response.body().byteStream();
                    long totalLen = response.body().contentLength();
                    fos = new FileOutputStream(path);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Example: 1024 of 4096 bytes gives 25. When contentLength is -1 because
                        // the length is unknown, the result is negative.
                        int progress = (int) (sum * 1.0f / totalLen * 100);
                        //下载中
                        callback.onProgress(progress);
                    }
                    fos.flush();
                    // 下载完成
                    callback.onSuccess(new File(path));
                } catch (Exception e) {
                    // Any read or write error after the file is opened goes to onFailure, and the
                    // partly written file stays on disk.
                    callback.onFailure(e);
                } finally {
                    // Both streams are closed in finally, whatever the outcome, and errors from
                    // close are ignored.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.toString();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.toString();
                        }
                    }
                }

            }
        });
    }
}
