package com.talnobex;

public interface NetCallback {
    void onSuccess(NetResult result);

    void onFailure(int code, String message);
}
