package com.talnobex;

public interface LoadCallback {
    void onError(int code, String message);

    void onSuccess(String body);
}
