package com.talnobex;

import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.common.UnifyAdInfo;

public final class CountDownUtil {
    // the ad's show time in seconds, 0 when it has none
    public static int getCountDownSeconds(INativeAd ad) {
        if (ad instanceof UnifyAdInfo) {
            try {
                return Integer.parseInt(((UnifyAdInfo) ad).getSplashShowTime().trim());
            } catch (Exception ignored) {
            }
        }
        return 0;
    }
}
