package com.qy.sdk.gdt;

import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.price.AdUtils;
import com.qy.sdk.util.CommonUtils;

/** price and bid notices of a GDT ad, called by reflection (SDK versions differ) */
public class GdtBidUtils {

    public static boolean isBidding(AdSlot slot) {
        return AdUtils.usesBidPrice(slot);
    }

    public static int getEcpm(Object ad) {
        Object ecpm = CommonUtils.invokeMethod(ad.getClass().getName(), ad, "getECPM", new Class[0]);
        return ecpm instanceof Integer ? (Integer) ecpm : 0;
    }

    public static void setBidEcpm(Object ad, int price) {
        CommonUtils.invokeMethod(ad.getClass().getName(), ad, "setBidECPM", new Class[]{int.class}, price);
    }

    public static void sendWinNotification(Object ad, int winnerEcpm, int secondEcpm) {
        CommonUtils.invokeMethod(ad.getClass().getName(), ad, "sendWinNotification", new Class[]{int.class}, winnerEcpm);
    }

    public static void sendLossNotification(Object ad, int winnerEcpm, int adnType, String rid) {
        CommonUtils.invokeMethod(ad.getClass().getName(), ad, "sendLossNotification",
                new Class[]{int.class, int.class, String.class}, winnerEcpm, adnType, rid);
    }
}
