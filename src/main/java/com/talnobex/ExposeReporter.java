package com.talnobex;

import android.text.TextUtils;

import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.common.UnifyAdInfo;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Calls an ad's monitor urls (GET, on the SDK's executor). Urls that could not be sent wait for
 * the next flush().
 */
public final class ExposeReporter {
    public static final List<String> pending = new ArrayList<>();

    // sends again what failed before
    public static void flush() {
        List<String> urls;
        synchronized (pending) {
            urls = new ArrayList<>(pending);
            pending.clear();
        }
        report(urls);
    }

    public static void report(List<String> urls) {
        if (urls == null) {
            return;
        }
        for (final String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            AppRuntime.getInstance().taskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (!send(url)) {
                        synchronized (pending) {
                            pending.add(url);
                        }
                    }
                }
            });
        }
    }

    public static boolean send(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                int code = connection.getResponseCode();
                return code >= 200 && code < 400;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            SdkLog.w("ExposeReporter", "send failed: " + url + " " + e);
            return false;
        }
    }

    public static void reportClick(INativeAd ad) {
        if (ad instanceof UnifyAdInfo) {
            SdkLog.d("ExposeManager", "reportClickEvent ... ");
            report(((UnifyAdInfo) ad).getClickMonitorList());
        }
    }

    public static void reportDeepLink(INativeAd ad) {
        if (ad instanceof UnifyAdInfo) {
            SdkLog.d("ExposeManager", "reportDeepLinkEvent ... ");
            report(((UnifyAdInfo) ad).getDpMonitorList());
        }
    }

    // 12.0 -> "12", 12.50 -> "12.5"
    public static String formatPrice(double price) {
        return BigDecimal.valueOf(price).stripTrailingZeros().toPlainString();
    }
}
