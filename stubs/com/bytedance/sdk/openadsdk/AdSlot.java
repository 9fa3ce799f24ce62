// Stand-in for GroMore (Pangle) AdSlot (com.bytedance.sdk.openadsdk): the app's ad request that the host hands to a
// custom network loader.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private int imgAcceptedWidth;
    private int imgAcceptedHeight;
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;
    private String mediaExtra;
    private String userID;
    private String ext;

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public String getUserID() {
        return userID;
    }

    public String getExt() {
        return ext;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
