package com.zenvero.advista.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zenvero.advista.ut.Constant;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备与会话信息：随请求上报的公共参数，本地保存的设备标识
 */
public class DeviceUtils {
    public static volatile String sessionId = "";
    public static volatile long sessionStartTime;
    public static final Map<String, String> params = new ConcurrentHashMap<>();

    public static void setParam(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    public static void saveString(String key, String value) {
        PreferenceUtils.putString(key, value);
    }

    public static String getString(String key) {
        return PreferenceUtils.getString(key);
    }

    public static String getOneTime() {
        return getString("onetime");
    }

    /** 设备信息：许可采集的项取自系统，其余用媒体传入并保存的取值 */
    public static JSONObject getDeviceInfo(Context context) throws JSONException {
        JSONObject device = new JSONObject();
        device.put("os", "android");
        device.put("os_version", Build.VERSION.RELEASE);
        device.put("brand", Build.BRAND);
        device.put("model", Build.MODEL);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        device.put("screen_width", metrics.widthPixels);
        device.put("screen_height", metrics.heightPixels);
        String androidId = getString("androidid");
        if (Constant.IS_CAN_GET_ANDROID_ID && TextUtils.isEmpty(androidId)) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        device.put("androidid", androidId);
        device.put("imei", getString("imei"));
        device.put("oaid", getString("oaid"));
        device.put("mac", getString("mac"));
        device.put("geo", getString("geo"));
        device.put("ip", getString("ip"));
        return device;
    }
}
