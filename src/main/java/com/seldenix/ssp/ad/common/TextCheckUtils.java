package com.seldenix.ssp.ad.common;

import android.text.TextUtils;

public class TextCheckUtils {
    public static boolean allNotEmpty(String... values) {
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }
}
