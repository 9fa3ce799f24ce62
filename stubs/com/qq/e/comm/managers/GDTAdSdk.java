// Stand-in for Tencent GDT's ad SDK (com.qq.e): start succeeds after initWithoutStart with a
// non-empty app id.
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

public class GDTAdSdk {
    private static String sAppId;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
        sAppId = appId;
    }

    public static void start(OnStartListener listener) {
        if (listener == null) return;
        if (!TextUtils.isEmpty(sAppId)) listener.onStartSuccess();
        else listener.onStartFailed(new IllegalStateException("appId is empty"));
    }
}
