package com.bririvan.sdk.common.code;

/**
 * 回调给开发者的错误码
 */
public class ErrorResult {

    /**
     * 广告请求或渲染失败
     */
    public static int failed() {
        return -1;
    }

    /**
     * 自渲染广告请求失败
     */
    public static int reqFail() {
        return -2;
    }
}
