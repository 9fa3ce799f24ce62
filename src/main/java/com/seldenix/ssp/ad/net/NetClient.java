package com.seldenix.ssp.ad.net;

import com.google.gson.Gson;
import com.seldenix.ssp.ad.http.RequestBodyUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class NetClient {
    // the SDK's servers; the system property "seldenix.ssp.server" (e.g. http://127.0.0.1:8080) sends
    // their requests to that address instead
    public static final String SERVER_PROPERTY = "seldenix.ssp.server";
    public static final String HOST = "api.adservice.example";
    public static final String AD_URL = "https://" + HOST + "/delivery/request/getad";
    public static final String LOG_URL = "https://" + HOST + "/delivery/request/log";

    public static final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(chain -> {
                Request request = chain.request();
                HttpUrl server = serverOverride();
                if (server != null && HOST.equals(request.url().host())) {
                    HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            })
            .build();

    private static HttpUrl serverOverride() {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null || server.isEmpty() ? null : HttpUrl.parse(server);
    }

    public static Request buildRequest(RequestSpec spec) {
        Request.Builder builder = new Request.Builder();
        if ("GET".equalsIgnoreCase(spec.method)) {
            HttpUrl.Builder url = HttpUrl.get(spec.url).newBuilder();
            for (Map.Entry<String, Object> entry : spec.params.entrySet()) {
                url.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return builder.url(url.build()).get().build();
        }
        String json = new Gson().toJson(spec.params);
        RequestBody body = spec.encrypt ? RequestBodyUtils.toRequestBody(RequestBodyUtils.encrypt(json))
                : RequestBody.create(json, mediaType);
        return builder.url(spec.url).post(body).build();
    }
}
