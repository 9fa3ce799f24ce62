// Stand-in for the JD (Jingdong) ad SDK's JADSlot (com.jd.ad.sdk.dl.model): an ad request (slot id and size).
package com.jd.ad.sdk.dl.model;

public class JADSlot {
    private String slotID;

    public String getSlotID() {
        return slotID;
    }

    public static class Builder {
        private final JADSlot slot = new JADSlot();

        public Builder setSlotID(String slotID) {
            slot.slotID = slotID;
            return this;
        }

        public Builder setSize(float width, float height) {
            return this;
        }

        public Builder setCloseButtonHidden(boolean hidden) {
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            return this;
        }

        public Builder setSkipTime(int seconds) {
            return this;
        }

        public Builder setSkipButtonHidden(boolean hidden) {
            return this;
        }

        public JADSlot build() {
            return slot;
        }
    }
}
