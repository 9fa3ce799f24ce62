// Stand-in for TopOn/AnyThink's ATSDK (com.anythink.core.api): the host's init; loads need it done with an app id.
package com.anythink.core.api;

import android.content.Context;
import android.text.TextUtils;

public class ATSDK {
    private static String appId;
    private static boolean networkLogDebug;

    public static void init(Context context, String appId) {
        ATSDK.appId = appId;
        ATHost.context = context.getApplicationContext();
    }

    static boolean isInited() {
        return !TextUtils.isEmpty(appId);
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static boolean isNetworkLogDebug() {
        return networkLogDebug;
    }

    /** 0: personalized ads allowed (nothing on this machine sets it otherwise) */
    public static int getPersionalizedAdStatus() {
        return 0;
    }
}
