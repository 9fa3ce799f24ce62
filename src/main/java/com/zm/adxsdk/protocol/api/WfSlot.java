package com.zm.adxsdk.protocol.api;

/** An ad slot of the plugin protocol: its id and type (1 native, 2 splash, 3 interstitial, 5 reward). */
public class WfSlot {
    private final String slotId;
    private final int slotType;

    public WfSlot(String slotId, int slotType) {
        this.slotId = slotId;
        this.slotType = slotType;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getSlotType() {
        return slotType;
    }
}
