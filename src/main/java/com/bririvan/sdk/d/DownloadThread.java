/*
 * A thread whose run adds the URL to a shared list and enqueues an asynchronous OkHttp GET with
 * the SDK User-Agent; run ends right after enqueueing. The OkHttp callback then streams the body
 * into the file in 4096-byte reads, reports a percentage after each read and calls finish. Every
 * failure path calls onFailed. All listener calls happen on OkHttp's callback thread.
 */
package com.bririvan.sdk.d;

import android.content.Context;

import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 新建线程处理下载
 * 在线程中处理更新进度回调
 */
public class DownloadThread extends Thread {

    public Context context;

    public File file;

    public String url;

    /**
     * Shared pending list. This class only adds to it; removing the URL is left to the listener
     * side.
     */
    public List<String> urlList;

    /**
     * 下载进度回调
     */
    public DownloadListener listener;

    public DownloadThread(Context context, File file, String url, List<String> urlList, DownloadListener listener) {
        this.context = context;
        this.file = file;
        this.url = url;
        this.urlList = urlList;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The thread has no Runnable target, so super.run() does nothing.
        super.run();

        try {
            // 正在下载的链接，加入到全局
            if (null != urlList) {
                urlList.add(url);
            }

            // 构建客户端实例
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .build();

            // 构建请求对象
            Request request = new Request.Builder()
                    .url(url)
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", ViewUtils.getUserAgent(context))
                    .build();

            // 发起异步请求
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.error("下载app失败: " + e.toString());
                    if (null != listener) {
                        listener.onFailed();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (null == response) {
                            Logger.error("下载app失败,Response为空");
                            if (null != listener) {
                                listener.onFailed();
                            }
                            return;
                        }

                        // A non-2xx status is reported as a failure without touching the file.
                        if (!response.isSuccessful()) {
                            Logger.error("下载app失败: " + response.message());
                            if (null != listener) {
                                listener.onFailed();
                            }
                            return;
                        }

                        ResponseBody body = response.body();
                        // 请求大小
                        long total = body.contentLength();
                        long sum = 0L;

                        // 输出流
                        BufferedSink output = Okio.buffer(Okio.sink(file));
                        // 请求输入流
                        Source in = body.source();
                        // 缓存区
                        Buffer buffer = new Buffer();

                        if (null != listener) {
                            listener.onStart();
                        }
                        long count;
                        // Each read moves up to 4096 bytes into buffer and returns -1 at end of
                        // stream.
                        while ((count = in.read(buffer, 4096L)) != -1) {
                            // Writes exactly the bytes just read, which empties buffer for the
                            // next read.
                            output.write(buffer, count);
                            sum += count;

                            if (null != listener) {
                                int progress = (int) (sum * 100 / total);
                                listener.onProgress(progress);
                            }
                        }

                        // 下载完成
                        output.flush();
                        output.close();
                        if (null != listener) {
                            listener.finish();
                        }
                    } catch (Throwable e) {
                        // Any error during streaming reports onFailed; handling the partial file
                        // is left to the listener.
                        Logger.error("下载app时onResponse方法出现异常: " + e);
                        if (null != listener) {
                            listener.onFailed();
                        }
                    }
                }
            });
        }  catch (Throwable e) {
            Logger.error("下载app异常: " + e);
            if (null != listener) {
                listener.onFailed();
            }
        }
    }
}
