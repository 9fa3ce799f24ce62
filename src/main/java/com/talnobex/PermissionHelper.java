package com.talnobex;

import android.app.Activity;
import android.os.Build;

public class PermissionHelper extends BasePermissionHelper {

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? activity.shouldShowRequestPermissionRationale(permission) : false;
    }
}
