package com.qy.sdk.img.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.qy.sdk.core.QYAdUtils;

import java.io.File;

public class StorageUtils {

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isOldDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static long getUsableSpace(File dir) {
        return dir.getUsableSpace();
    }

    /** the image disk cache: in the app's cache directory */
    public static File getDiskCacheDir(String dirName) {
        Context context = QYAdUtils.getAppContext();
        File base = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, TextUtils.isEmpty(dirName) ? "qy_img" : dirName);
    }
}
