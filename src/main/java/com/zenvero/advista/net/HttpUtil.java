package com.zenvero.advista.net;

import com.zenvero.advista.ut.Constant;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * SDK 的 HTTP 请求。发往 SDK 服务端（Constant.HOST）的请求改发到设置 {@value #SERVER_PROPERTY}
 * （系统属性）给出的地址，缺省为本机 http://127.0.0.1:8080
 */
public class HttpUtil {
    public static final String SERVER_PROPERTY = "advista.server";
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                if (Constant.HOST.equals(request.url().host())) {
                    HttpUrl server = HttpUrl.get(System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8080"));
                    HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            })
            .build();

    public interface SuccessCallback {
        void onSuccess(String result);
    }

    public interface ErrorCallback {
        void onError(int errorCode, String errorMsg);
    }

    /** 异步 POST JSON：HTTP 2xx 回调 onSuccess，其余回调 onError（网络错误码 -1） */
    public static class PostRequestBuilder {
        public final String url;
        public String postData = "{}";
        public int timeoutMillis = Constant.REQUEST_TIMEOUT;
        public SuccessCallback onSuccess;
        public ErrorCallback onError;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public void execute() {
            Request request = new Request.Builder().url(url).post(RequestBody.create(postData, JSON)).build();
            client.newBuilder().callTimeout(timeoutMillis, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (onError != null) {
                        onError.onError(-1, e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try (Response r = response) {
                        String body = r.body() != null ? r.body().string() : "";
                        if (r.isSuccessful()) {
                            if (onSuccess != null) {
                                onSuccess.onSuccess(body);
                            }
                        } else if (onError != null) {
                            onError.onError(r.code(), r.message());
                        }
                    }
                }
            });
        }
    }

    /** 同步 GET，返回应答内容；失败返回 null */
    public static byte[] get(String url) {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().bytes() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
