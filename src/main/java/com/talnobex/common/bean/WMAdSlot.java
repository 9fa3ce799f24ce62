package com.talnobex.common.bean;

public class WMAdSlot {
    private String slotId;
    private boolean muted;
    private int width;
    private int height;
    private int orientation;

    public String getSlotId() {
        return slotId;
    }

    public boolean isMuted() {
        return muted;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }

    public static class Builder {
        private final WMAdSlot slot = new WMAdSlot();

        public Builder setSlotId(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setMuted(boolean muted) {
            slot.muted = muted;
            return this;
        }

        public Builder setAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public WMAdSlot builder() {
            return slot;
        }
    }
}
