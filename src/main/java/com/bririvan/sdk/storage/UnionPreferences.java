package com.bririvan.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 聚合SDK本地存储: 启动标识, 聚合配置版本号及生效时间
 */
public class UnionPreferences {

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("dm_sdk_union", Context.MODE_PRIVATE);
    }

    /**
     * 首次使用时生成并保存
     */
    public static synchronized String getBootUid(Context context) {
        String bootUid = prefs(context).getString("boot_uid", "");
        if (TextUtils.isEmpty(bootUid)) {
            bootUid = UUID.randomUUID().toString();
            prefs(context).edit().putString("boot_uid", bootUid).apply();
        }
        return bootUid;
    }

    public static String getConfigVersion(Context context) {
        return prefs(context).getString("config_version", "");
    }

    public static void saveConfigVersion(Context context, String version) {
        prefs(context).edit().putString("config_version", version).apply();
    }

    public static long getEffectiveTime(Context context) {
        return prefs(context).getLong("effective_time", 0L);
    }

    public static void updateEffectiveTime(Context context) {
        prefs(context).edit().putLong("effective_time", System.currentTimeMillis()).apply();
    }
}
