package com.talnobex.common.utils;

import android.content.Context;

/** Keeps the permission config the server sent. */
public class PrivateInfoHelper {
    public static BeanInfo beanInfo = new BeanInfo();

    public static class BeanInfo {
    }

    public static void putPrivateInfo(Context context, BeanInfo info) {
        beanInfo = info;
        SharedPreferencesHelper.getInstance(context).savePreferencesString("private_info", GsonUtils.getInstance().toJson(info));
    }
}
