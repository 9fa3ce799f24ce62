package com.seldenix.ssp.ad.misc;

import android.text.TextUtils;

public class ValueUtils {
    public static boolean anyNotEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }
}
