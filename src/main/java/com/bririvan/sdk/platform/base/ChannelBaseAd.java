/*
 * Static helpers for channel ads: a price adjustment, forwarding of bidding win and loss,
 * impression and click reports for a tracker to UnionReporter, and the current wall-clock time in
 * milliseconds.
 */
package com.bririvan.sdk.platform.base;

import android.content.Context;

import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.interaction.UnionReporter;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;

public abstract class ChannelBaseAd {
    public static long getPrice(long price, float factor) {
        // Adjusts only when both inputs are positive; otherwise the price comes back unchanged.
        // For example, price 1000 with factor 0 returns 1000, and price 0 with any factor returns
        // 0.
        return ((price > 0) && (factor > 0)) ? ViewUtils.calculatePrice(price, factor) : price;
    }

    public static void platformAdBiddingSuccessReport(Context context, ChannelAdTracker channelAdTracker, String str) {
        UnionReporter.reportWin(context, channelAdTracker, str);
    }

    public static void platformAdBiddingFailedReport(Context context, ChannelAdTracker channelAdTracker, String str) {
        UnionReporter.reportLoseWin(context, channelAdTracker, str);
    }

    public static void platformAdShowReport(Context context, ChannelAdTracker channelAdTracker, String str) {
        UnionReporter.reportImpression(context, channelAdTracker, str);
    }

    public static void platformAdClickReport(Context context, ChannelAdTracker channelAdTracker, String str) {
        UnionReporter.reportClick(context, channelAdTracker, str);
    }

    public static long getTime() {
        return System.currentTimeMillis();
    }
}
