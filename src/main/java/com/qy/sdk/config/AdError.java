package com.qy.sdk.config;

public class AdError {
    public int code;
    public String message;

    public AdError() {
        this(-1, "未知错误");
    }

    public AdError(int code, String message) {
        this.code = code;
        this.message = message == null ? "" : message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
