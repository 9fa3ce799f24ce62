// Stand-in for the WindMill (Sigmob ToBid) SDK's start: succeeds for a non-empty app id.
package com.windmill.sdk;

import android.content.Context;
import android.text.TextUtils;

public class WindMillAd {
    public interface InitCallback {
        void onSuccess();

        void onFail(WindMillError error);
    }

    public static void init(Context context, String appId, InitCallback callback) {
        if (!TextUtils.isEmpty(appId)) callback.onSuccess();
        else callback.onFail(new WindMillError(6000, "appId is empty"));
    }
}
