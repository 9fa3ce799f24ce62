package com.bririvan.sdk.net;

import android.content.Context;
import android.text.TextUtils;

import com.bririvan.sdk.cache.Logger;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * SDK网络请求(okhttp): protobuf数据POST, 表单POST, 上报链接GET
 */
public class NetworkClient {

    /**
     * 服务器地址设置: 代码里的服务器和上报地址都改发到这里(只换scheme/host/port, 路径不变),
     * 默认是本机, 测试里是 MockWebServer 的地址. 系统属性 dm.sdk.server 可以改它.
     */
    public static String serverUrl = System.getProperty("dm.sdk.server", "http://127.0.0.1:9/");

    public static final MediaType PROTOBUF = MediaType.get("application/x-protobuf");

    public static final NetworkClient instance = new NetworkClient();

    public Context context;

    public OkHttpClient client;

    public static NetworkClient getInstance() {
        return instance;
    }

    public void init(Context context) {
        setContext(context);
        getClient();
    }

    public void setContext(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * 把地址指向服务器地址设置
     */
    public static HttpUrl toServer(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        if (TextUtils.isEmpty(serverUrl)) {
            return httpUrl;
        }
        HttpUrl server = HttpUrl.get(serverUrl);
        return httpUrl.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    public void post(String url, byte[] data, HttpCallback callback) {
        send(new Request.Builder().url(toServer(url)).post(RequestBody.create(data, PROTOBUF)), callback);
    }

    public void post(String url, Map<String, String> params, RequestCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        send(new Request.Builder().url(toServer(url)).post(form.build()), callback);
    }

    public void request(String url, HttpCallback callback) {
        send(new Request.Builder().url(toServer(url)).get(), callback);
    }

    public void send(Request.Builder builder, final HttpCallback callback) {
        try {
            getClient().newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailed(-1, String.valueOf(e));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (response.isSuccessful()) {
                            callback.onSuccess(response.body().bytes());
                        } else {
                            callback.onFailed(response.code(), response.message());
                        }
                    } catch (IOException e) {
                        callback.onFailed(response.code(), String.valueOf(e));
                    } finally {
                        response.close();
                    }
                }
            });
        } catch (Throwable e) {
            Logger.error("网络请求异常 : " + e);
            callback.onFailed(-1, String.valueOf(e));
        }
    }
}
