package com.zenvero.advista.oaid;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

/**
 * 设备匿名标识（OAID）：取系统设置中厂商提供的 OAID，取到后缓存
 */
public class DeviceIdentifier {
    public static volatile Application application;
    public static volatile String oaid;

    public static void register(Application app) {
        application = app;
    }

    public static String getOAID(Context context) {
        if (oaid == null) {
            Context ctx = application != null ? application : context;
            try {
                oaid = Settings.Global.getString(ctx.getContentResolver(), "oaid");
            } catch (Exception ignored) {
            }
        }
        return oaid == null ? "" : oaid;
    }
}
