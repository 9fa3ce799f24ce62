package com.bririvan.sdk.net;

public interface HttpCallback {

    void onSuccess(byte[] bytes);

    void onFailed(int httpCode, String failedMessage);
}
