package com.zenvero.advista.sdk;

/**
 * SDK初始化回调
 */
public interface InitListener {
    void onInitSuccess();

    void onInitFailed(int code, String msg);
}
