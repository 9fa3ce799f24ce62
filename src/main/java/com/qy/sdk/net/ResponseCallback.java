package com.qy.sdk.net;

/** answer of an HttpClient call, delivered on the main thread */
public class ResponseCallback<T> {
    public void onSuccess(T response) {
    }

    public void onFailure(Throwable error, int statusCode, String message) {
    }
}
