package com.seldenix.ssp.adapter.taku.utils;

public class YTStringUtils {

    /**
     * 判断是否不为空
     *
     * @return 不为空返回 true, 任何一个字符串为空或 null 都返回 false
     */
    public static boolean isNotEmpty(String... strs) {
        // With no arguments the loop is skipped and true is returned.
        for (String s : strs) {
            if (s == null || s.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
