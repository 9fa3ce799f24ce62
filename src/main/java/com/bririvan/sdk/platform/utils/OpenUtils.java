package com.bririvan.sdk.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;

/**
 * 屏幕, 页面及渠道tracker的工具方法
 */
public class OpenUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isVertical(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Activity 可用(未结束, 未销毁)
     */
    public static boolean checkActivity(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 渠道广告结果 -> 聚合上报的渠道tracker
     */
    public static UnionTracker.UnionDspTracker createChannelTracker(ChannelAdTracker tracker, String tag) {
        UnionTracker.UnionDspTracker.Builder builder = UnionTracker.UnionDspTracker.newBuilder();
        try {
            builder.setDspId(tracker.getDspId())
                    .setUnionAppid(tracker.getAppId() == null ? "" : tracker.getAppId())
                    .setUnionAdZoneId(tracker.getChannelCodeId() == null ? "" : tracker.getChannelCodeId())
                    .setProfitMargin(tracker.getProfitMargin())
                    .setPrice(tracker.getPrice())
                    .setBidPrice(tracker.getBidPrice())
                    .setBidTs(tracker.getBidTs());
            if (tracker.getMaterial() != null) {
                builder.setMaterial(tracker.getMaterial());
            }
        } catch (Throwable e) {
            Logger.error(tag + "渠道tracker组装异常 : " + e);
        }
        return builder.build();
    }
}
