package com.talnobex.okhttp;

import com.talnobex.okhttp.request.HttpRequest;

/** The SDK's HTTP entry, on okhttp3. */
public class OkHttp {

    public static HttpRequest get(String url) {
        return new HttpRequest("GET", url);
    }

    public static HttpRequest post(String url) {
        return new HttpRequest("POST", url);
    }
}
