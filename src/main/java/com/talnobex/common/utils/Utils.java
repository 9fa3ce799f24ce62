package com.talnobex.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;
import java.util.Calendar;

public class Utils {

    public static void setFileReadOnly(File file, Context context) {
        file.setReadOnly();
    }

    public static PackageInfo getApkPackageInfo(Context context, String path) {
        return context.getPackageManager().getPackageArchiveInfo(path, 0);
    }

    /** whether the time lies on a day before today */
    public static boolean isNextDay(long time, String tag) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) != then.get(Calendar.YEAR) || now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR);
    }
}
