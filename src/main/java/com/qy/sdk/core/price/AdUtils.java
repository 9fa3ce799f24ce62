package com.qy.sdk.core.price;

import com.qy.sdk.config.AdSlot;

/**
 * Price rules of a slot. bidType: 2 = the slot's configured ecpm, 3 = the ad's own ecpm (bidding),
 * else no price.
 */
public class AdUtils {

    public static int getBidType(AdSlot slot) {
        return slot == null ? 0 : slot.bidType;
    }

    public static int getPriceType(AdSlot slot) {
        return getBidType(slot);
    }

    /** a bidding ad needs a price */
    public static boolean canBid(AdSlot slot, int ecpm) {
        return ecpm > 0;
    }

    public static int calcBidEcpm(AdSlot slot, int ecpm) {
        return ecpm * slot.bidRatio / 100;
    }

    public static int calculateEcpm(AdSlot slot, int ecpm) {
        return calcBidEcpm(slot, ecpm);
    }

    public static boolean isAboveFloor(int ecpm, int floorPrice) {
        return ecpm >= floorPrice;
    }

    /** the price the slot reports with a loss notice */
    public static int getReportPrice(AdSlot slot) {
        return slot.floorPrice;
    }

    /** bidding slots hand the win price back to the ad */
    public static boolean usesBidPrice(AdSlot slot) {
        return getBidType(slot) == 3;
    }

    public static boolean shouldSyncBid(AdSlot slot) {
        return usesBidPrice(slot);
    }

    public static int toBidPrice(int ecpm) {
        return ecpm;
    }

    public static boolean isDemo(AdSlot slot) {
        return slot != null && slot.demo == 1;
    }
}
