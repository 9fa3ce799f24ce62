package com.talnobex;

/**
 * The SDK's HTTP transport (DefaultNetWork).
 */
public interface AdConfig {
    void performHttpRequest(NetRequest request, NetCallback callback);
}
