package com.seldenix.ssp.ad.common;

public class LogUtil {
    public static StringBuilder builder(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder newBuilder(String prefix) {
        return builder(prefix);
    }
}
