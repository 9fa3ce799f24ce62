// Stand-in for the JD ad SDK's entry JADYunSdk (com.jd.ad.sdk): asyncInit calls back success, or failure for an
// empty app id.
package com.jd.ad.sdk;

import android.content.Context;
import android.text.TextUtils;

public class JADYunSdk {
    public static void asyncInit(Context context, JADYunSdkConfig config, JADInitCallback callback) {
        if (TextUtils.isEmpty(config.appId)) {
            callback.onInitFailure(-1, "appId is empty");
        } else {
            callback.onInitSuccess();
        }
    }
}
