package com.qy.sdk.common.info;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import org.json.JSONObject;

/** device values sent with the SDK's requests; the android id only with the user's consent */
public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();
    public String androidId = "";
    public String model = Build.MODEL;
    public String brand = Build.BRAND;
    public String osVersion = Build.VERSION.RELEASE;
    public int screenWidth;
    public int screenHeight;
    public String packageName = "";

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public void load(Context context, boolean canUsePhoneState) {
        if (context == null) return;
        packageName = context.getPackageName();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        androidId = "";
        if (canUsePhoneState) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            androidId = id == null ? "" : id;
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("aid", androidId);
            json.put("model", model);
            json.put("brand", brand);
            json.put("os", osVersion);
            json.put("sw", screenWidth);
            json.put("sh", screenHeight);
            json.put("pkg", packageName);
        } catch (Exception ignored) {
        }
        return json;
    }
}
