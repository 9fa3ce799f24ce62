package com.zenvero.advista.entity;

import com.zenvero.advista.mob.ad.listener.AdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 错误码与描述
 */
public class ErrorMsg {
    public static final Map<Integer, String> errorMessages = new HashMap<>();

    static {
        errorMessages.put(10001, "SDK initialize failed");
        errorMessages.put(10002, "invalid appId");
        errorMessages.put(10003, "SDK is not initialized");
        errorMessages.put(60001, "no ad returned");
        errorMessages.put(60002, "ad request failed");
        errorMessages.put(60003, "invalid sposId");
        errorMessages.put(60010, "ad load failed");
        errorMessages.put(60011, "ad listener is null");
        errorMessages.put(70001, "ad is not ready");
        errorMessages.put(70002, "ad has been shown");
        errorMessages.put(70003, "ad has expired");
        errorMessages.put(70004, "ad container is too small to be exposed");
        errorMessages.put(70007, "template ad cannot be rendered by the app");
        errorMessages.put(70009, "no valid Activity to show the ad");
    }

    public static String getErrorMsg(int code) {
        String msg = errorMessages.get(code);
        return msg != null ? msg : "unknown error " + code;
    }

    /** 服务端错误码转为SDK错误码：已知的原样返回，其余归为加载失败 */
    public static int getErrorCode(int code) {
        return errorMessages.containsKey(code) ? code : 60010;
    }

    public static void notifyLoadError(int code, AdListener listener) {
        if (listener != null) {
            listener.onLoadError(code, getErrorMsg(code));
        }
    }
}
