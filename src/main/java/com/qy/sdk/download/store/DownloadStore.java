package com.qy.sdk.download.store;

import android.content.Context;
import android.content.SharedPreferences;

/** downloads of the SDK by package: the system download id and, once done, the file */
public class DownloadStore {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("qy_sdk_downloads", Context.MODE_PRIVATE);
    }

    public static void setId(Context context, String pkg, long id) {
        sp(context).edit().putLong(pkg + ".id", id).putString("id." + id, pkg).apply();
    }

    public static long getId(Context context, String pkg) {
        return sp(context).getLong(pkg + ".id", -1L);
    }

    public static String getPackage(Context context, long id) {
        return sp(context).getString("id." + id, "");
    }

    public static void setFilePath(Context context, String pkg, String path) {
        sp(context).edit().putString(pkg + ".path", path).apply();
    }

    public static String getFilePath(Context context, String pkg) {
        return sp(context).getString(pkg + ".path", "");
    }
}
