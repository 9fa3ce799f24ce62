package com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

// device facts for choosing an OAID provider
public class OaidDeviceInfo {
    // a system property, or def
    public static String getSystemProperty(String key, String def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Throwable e) {
            return def;
        }
    }

    // whether the device has the named-device (Coolpad) id service
    public static boolean hasCoolpadIdService(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
