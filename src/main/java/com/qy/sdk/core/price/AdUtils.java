package com.qy.sdk.core.price;

import com.qy.sdk.config.AdSlot2;

/**
 * Price rules of a slot. bidType: 2 = the slot's configured ecpm, 3 = the ad's own ecpm (bidding),
 * else no price.
 */
public class AdUtils {

    public static int getBidType(AdSlot2 slot) {
        return slot == null ? 0 : slot.bidType;
    }

    public static int getPriceType(AdSlot2 slot) {
        return getBidType(slot);
    }

    /** a bidding ad needs a price */
    public static boolean canBid(AdSlot2 slot, int ecpm) {
        return ecpm > 0;
    }

    public static int calcBidEcpm(AdSlot2 slot, int ecpm) {
        return ecpm * slot.bidRatio / 100;
    }

    public static int calculateEcpm(AdSlot2 slot, int ecpm) {
        return calcBidEcpm(slot, ecpm);
    }

    public static boolean isAboveFloor(int ecpm, int floorPrice) {
        return ecpm >= floorPrice;
    }

    /** the price the slot reports with a loss notice */
    public static int getReportPrice(AdSlot2 slot) {
        return slot.floorPrice;
    }

    /** bidding slots hand the win price back to the ad */
    public static boolean usesBidPrice(AdSlot2 slot) {
        return getBidType(slot) == 3;
    }

    public static boolean shouldSyncBid(AdSlot2 slot) {
        return usesBidPrice(slot);
    }

    public static int toBidPrice(int ecpm) {
        return ecpm;
    }

    public static boolean isDemo(AdSlot2 slot) {
        return slot != null && slot.demo == 1;
    }
}
