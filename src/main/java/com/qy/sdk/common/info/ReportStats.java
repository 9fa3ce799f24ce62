package com.qy.sdk.common.info;

import android.content.Context;

/** launch count of the host app, sent with the SDK's requests */
public class ReportStats {
    public static int launchCount;

    public static void init(Context context) {
        android.content.SharedPreferences sp = context.getSharedPreferences("qy_sdk_stats", Context.MODE_PRIVATE);
        launchCount = sp.getInt("launch_count", 0) + 1;
        sp.edit().putInt("launch_count", launchCount).apply();
    }
}
