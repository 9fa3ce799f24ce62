package com.talnobex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixvovo.openadsdk.common.UnifyAdInfo;

public final class AdUtils {
    // what a click on the ad does, after the "click to" prefix
    public static String buildClickTips(UnifyAdInfo adInfo, Context context) {
        if (adInfo.getAdApkInfo() != null) {
            return "下载应用";
        }
        if (!TextUtils.isEmpty(adInfo.getDpUrl())) {
            return "跳转第三方应用";
        }
        return "跳转详情页面";
    }

    // false when no app takes the deep link
    public static boolean openDeepLink(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            SdkLog.w("AdUtils", "openDeepLink: " + e);
            return false;
        }
    }

    // in the browser
    public static void openLandingPage(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppRuntime.getApplication().startActivity(intent);
        } catch (Exception e) {
            SdkLog.w("AdUtils", "openLandingPage: " + e);
        }
    }
}
