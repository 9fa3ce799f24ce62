package com.bririvan.sdk.config;

/**
 * SDK运行环境: 线上, 预生产, 沙盒
 */
public enum RunMode {
    RELEASE(0),
    PRE_RELEASE(1),
    DEBUG(2);

    public final int code;

    RunMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
