// Stand-in for the WindMill (Sigmob ToBid) SDK: an image of a native ad.
package com.windmill.sdk.natives;

public interface WMImage {
    String getImageUrl();

    int getHeight();

    int getWidth();

    boolean isValid();
}
