package com.talnobex.common.nativepot;

public interface WMVideoListener {
    void onStart();

    void onStop();

    void onError(String err);

    void onComplete();
}
