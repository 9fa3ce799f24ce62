package com.talnobex.appsdkdex;

public enum SdkStatus {
    UNINITIALIZED,
    INITIALIZING,
    INITIALIZED
}
