// Stand-in for the JJ ad SDK (com.syxj): init refuses an empty app id; a request answers on the
// main thread with a plain incentive (reward) ad for the unit, or onError for an empty unit id.
package com.syxj.views;

import android.os.Handler;
import android.os.Looper;
import android.content.Context;
import android.text.TextUtils;

import com.syxj.open.AdManager;
import com.syxj.open.IncentiveAd;

public class JjSdk {
    public static void init(Context context, String appId) {
        if (TextUtils.isEmpty(appId)) throw new IllegalArgumentException("appId is empty");
    }

    public static void requestIncentiveAd(String unitId, AdManager.IncentiveAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(unitId)) listener.onError(30001, "unitId is empty");
            else listener.onLoaded(new IncentiveAd(unitId));
        });
    }
}
