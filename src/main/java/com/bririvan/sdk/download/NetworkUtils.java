package com.bririvan.sdk.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bririvan.sdk.cache.LocalCacheFiles;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.net.HttpCallback;
import com.bririvan.sdk.sync.SdkHelper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 网络状态及视频素材下载
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Throwable e) {
            Logger.error("网络状态获取异常 : " + e);
            return false;
        }
    }

    /**
     * 下载视频到缓存目录: 先写入 .download 临时文件, 完成后去掉后缀
     */
    public static void download(Context context, String url, DownloadCallback callback) {
        final File temp = LocalCacheFiles.createVideoDownloadFile(context, url);
        SdkHelper.getHttpClient().request(url, new HttpCallback() {
            @Override
            public void onSuccess(byte[] bytes) {
                try (FileOutputStream out = new FileOutputStream(temp)) {
                    out.write(bytes);
                } catch (Throwable e) {
                    temp.delete();
                    callback.onDownloadFailed("" + e);
                    return;
                }
                String path = temp.getPath();
                File file = new File(path.substring(0, path.length() - ".download".length()));
                if (temp.renameTo(file)) {
                    callback.onDownloaded(file);
                } else {
                    temp.delete();
                    callback.onDownloadFailed("视频文件重命名失败");
                }
            }

            @Override
            public void onFailed(int httpCode, String failedMessage) {
                callback.onDownloadFailed(httpCode + " " + failedMessage);
            }
        });
    }
}
