package com.bririvan.sdk.d;

import android.content.Context;

import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.d0.a0;
import com.bririvan.sdk.d0.e;
import com.bririvan.sdk.d0.f;
import com.bririvan.sdk.d0.u;
import com.bririvan.sdk.d0.w;
import com.bririvan.sdk.d0.x;
import com.bririvan.sdk.d0.z;
import com.bririvan.sdk.o0.l;
import com.bririvan.sdk.o0.t;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 新建线程处理下载
 * 在线程中处理更新进度回调
 */
public class DownloadThread extends Thread {

    public Context context;

    public File file;

    public String url;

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
        super.run();

        try {
            // 正在下载的链接，加入到全局
            if (null != urlList) {
                urlList.add(url);
            }

            // 构建客户端实例
            u okHttpClient = new u.b()
                    .a(new com.bririvan.sdk.u.f.b())
                    .a();

            // 构建请求对象
            x request = new x.a()
                    .b(url)
                    .a("User-Agent")
                    .a("User-Agent", ViewUtils.getUserAgent(context))
                    .a();

            // 发起异步请求
            ((w) okHttpClient.a(request)).a(new f() {
                @Override
                public void a(e call, IOException e) {
                    Logger.error("下载app失败: " + e.toString());
                    if (null != listener) {
                        listener.onFailed();
                    }
                }

                @Override
                public void a(e call, z response) {
                    try {
                        if (null == response) {
                            Logger.error("下载app失败,Response为空");
                            if (null != listener) {
                                listener.onFailed();
                            }
                            return;
                        }

                        if (!response.f()) {
                            Logger.error("下载app失败: " + response.g());
                            if (null != listener) {
                                listener.onFailed();
                            }
                            return;
                        }

                        a0 body = response.a();
                        // 请求大小
                        long total = body.b();
                        long sum = 0L;

                        // 输出流
                        com.bririvan.sdk.o0.d output = l.a(l.a(file));
                        // 请求输入流
                        t in = body.c();
                        // 缓存区
                        com.bririvan.sdk.o0.c buffer = new com.bririvan.sdk.o0.c();

                        if (null != listener) {
                            listener.onStart();
                            long count;
                            while ((count = in.a(buffer, 4096L)) != -1) {
                                output.b(buffer, count);
                                sum += count;

                                int progress = (int) (sum * 100 / total);
                                listener.onProgress(progress);
                            }
                            listener.finish();
                        }

                        // 下载完成
                        output.flush();
                        output.close();
                    } catch (Throwable e) {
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
