package com.qy.sdk.img;

/** image loading options */
public class ImageConfig {
    public static String appId = "";

    public enum ImageSource {
        LOCAL, RESOURCE, NET, NET_ZIP
    }

    public enum ImageShape {
        NORMAL, ROUND, ROUND_CORNER
    }
}
