package com.qy.sdk.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qy.sdk.core.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's http calls: run on a pool thread, answered on the main thread.
 */
public class HttpClient {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** POST body to url */
    public void request(String url, String body, ResponseCallback<?> callback) {
        execute("POST", url, body, callback);
    }

    /** GET url */
    public void request(String url, ResponseCallback<?> callback) {
        execute("GET", url, null, callback);
    }

    public void post(String url, String body, ResponseCallback<?> callback) {
        execute("POST", url, body, callback);
    }

    /** POST without body (tracking url); gdt: a GDT api report url */
    public void post(String url, boolean gdt, ResponseCallback<?> callback) {
        execute("POST", url, "", callback);
    }

    public void get(String url, boolean gdt, ResponseCallback<?> callback) {
        execute("GET", url, null, callback);
    }

    private void execute(final String method, final String url, final String body, final ResponseCallback<?> callback) {
        if (TextUtils.isEmpty(url)) {
            deliver(callback, null, new IllegalArgumentException("empty url"), -1, "empty url");
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method);
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (body != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    int code = conn.getResponseCode();
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    String text = read(in);
                    if (code == 200) {
                        deliver(callback, text, null, code, null);
                    } else {
                        deliver(callback, null, null, code, text);
                    }
                } catch (Throwable t) {
                    Logger.log("http " + url + " " + t);
                    deliver(callback, null, t, -1, String.valueOf(t.getMessage()));
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) return "";
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) bos.write(buf, 0, n);
        in.close();
        return bos.toString("UTF-8");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(final ResponseCallback callback, final String text, final Throwable error,
                                final int code, final String message) {
        if (callback == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (text != null) {
                    callback.onSuccess(text);
                } else {
                    callback.onFailure(error, code, message);
                }
            }
        });
    }
}
