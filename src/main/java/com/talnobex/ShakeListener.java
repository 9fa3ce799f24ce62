package com.talnobex;

public interface ShakeListener {
    void onShake();
}
