package com.seldenix.ssp.ad.http;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.seldenix.ssp.ad.callback.RequestCallback;
import com.seldenix.ssp.ad.callback.ResultCallback;
import com.seldenix.ssp.ad.core.internal.SDKApplicationUtils;
import com.seldenix.ssp.ad.net.NetClient;
import com.seldenix.ssp.ad.util.FileNameUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpManager {
    private static final HttpManager instance = new HttpManager();
    public final OkHttpClient client = NetClient.client;

    public static HttpManager getInstance() {
        return instance;
    }

    // downloads url into the SDK's download folder "nmssp_download" of the (external) cache (file name:
    // fileName, else the url's last segment)
    public void download(String url, String fileName, RequestCallback<File> callback, ResultCallback<Integer> progress) {
        Context context = SDKApplicationUtils.getInstance().getContext();
        if (TextUtils.isEmpty(fileName)) {
            fileName = Uri.parse(url).getLastPathSegment();
            if (fileName != null) {
                fileName = new File(fileName).getName();
                if (fileName.equals("..") || fileName.equals(".")) {
                    fileName = null;
                }
            }
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = FileNameUtils.toFileName(url);
        }
        File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(cache, "nmssp_download");
        dir.mkdirs();
        File target = new File(dir, fileName);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(0, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        callback.onFailure(r.code(), r.message());
                        return;
                    }
                    long total = r.body().contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = r.body().byteStream(); FileOutputStream out = new FileOutputStream(target)) {
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            sum += len;
                            if (progress != null && total > 0) {
                                progress.accept((int) (sum * 100 / total));
                            }
                        }
                    }
                    callback.onSuccess(target);
                } catch (IOException e) {
                    callback.onFailure(0, e.getMessage());
                }
            }
        });
    }
}
