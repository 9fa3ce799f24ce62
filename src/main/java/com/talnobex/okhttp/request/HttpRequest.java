package com.talnobex.okhttp.request;

import com.talnobex.okhttp.callback.AbsCallback;
import com.talnobex.okhttp.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** One GET or POST; execute() sends it asynchronously. */
public class HttpRequest {
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType OCTET_STREAM = MediaType.get("application/octet-stream");
    private final String method;
    private final String url;
    private byte[] body;

    public HttpRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public HttpRequest upBytes(byte[] bytes) {
        this.body = bytes;
        return this;
    }

    public <T> void execute(final AbsCallback<T> callback) {
        Request.Builder builder = new Request.Builder().url(url);
        if ("POST".equals(method)) {
            builder.post(RequestBody.create(body != null ? body : new byte[0], OCTET_STREAM));
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(new Response<T>(-1, e.getMessage(), null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    if (!r.isSuccessful()) {
                        callback.onError(new Response<T>(r.code(), r.message(), null, new IOException("HTTP " + r.code())));
                        return;
                    }
                    T body;
                    try {
                        body = callback.convertResponse(r.body());
                    } catch (Throwable e) {
                        callback.onError(new Response<T>(r.code(), r.message(), null, e));
                        return;
                    }
                    callback.onSuccess(new Response<T>(r.code(), r.message(), body, null));
                }
            }
        });
    }
}
