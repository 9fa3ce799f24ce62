/*
 * Shared constants for the Fission adapters. They give the log tag and network name, key strings
 * for configuration entries, and integer codes. The codes are passed to the Fission SDK's video
 * option builder or compared with interaction and material types that the SDK reports for a native
 * ad. The class also has a helper that reads the SDK version name.
 */
package com.anythink.network.fission;

import com.zm.fissionsdk.api.FissionSdk;

public class FsATConst {

    public static final String LOG_TAG = "fission";
    public static final String PLATFORM_FISSION_NAME = "fission";

    public static final String KEY_SERVICE_PAY_LOAD= "payload";
    public static final String KEY_SERVICE_CHANNEL_ID = "channel_id";
    public static final String KEY_SERVICE_APP_ID = "app_id";
    public static final String KEY_SERVICE_APP_TOKEN = "app_token";
    public static final String KEY_SERVICE_APP_NAME  = "app_name";
    public static final String KEY_SERVICE_UNIT_ID  = "unit_id";
    public static final String KEY_SERVICE_REQUEST_COUNT  = "request_count";

    public static final String KEY_SERVICE_VIDEO_AUTO_PLAY = "video_autoplay";
    public static final String KEY_SERVICE_VIDEO_MUTED = "video_muted";
    public static final String KEY_SERVICE_VIDEO_DURATION = "video_duration";

    /**
     * FsAtNativeAd.setAdData gives this ad-choice icon address to every native ad it fills.
     */
    public static final String PLATFORM_AD_CHOICE_URL = "http://static.wkanx.com/w002/M00/1F/A2/CgIXGGZVjv2ABdK2AAAy0MbXEeU420.jpg?id=15&h=508&w=512";
    public static final String AD_HEIGHT = "ad_height";

    public static final String OA_ID = "oa_id";

    /**
     * Scale-type codes for FissionVideoOption.Builder.setScaleType. The native video view is built
     * with VIDEO_FIT_CENTER.
     */
    public static final int VIDEO_FIT_CENTER = 0;
    public static final int VIDEO_CENTER_CROP = 1;
    public static final int VIDEO_FIT_XY = 2;

    public static final int VIDEO_THEME_BLACK = 0;
    public static final int VIDEO_THEME_WHITE = 1;
    public static final int VIDEO_THEME_TRANSPARENT = 2;

    /**
     * Auto-play policy codes. FsAtNativeAd builds its video view with VIDEO_PLAY_WIFI.
     */
    public static final int VIDEO_PLAY_AUTO = 1;
    public static final int VIDEO_PLAY_MANUAL = 2;
    public static final int VIDEO_PLAY_WIFI = 3;


    /**
     * These are compared with IFissionNative.getInteractionType(). Only INTERACTION_TYPE_DOWNLOAD
     * changes adapter behaviour: it marks the ad as a download ad and attaches app info.
     */
    public static final int INTERACTION_TYPE_UNKNOWN = -1;
    public static final int INTERACTION_TYPE_DEEP_LINK = 1;
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    public static final int INTERACTION_TYPE_DIAL = 5;

    /**
     * These are compared with getMaterialType(). IMAGE_MODE_VIDEO and IMAGE_MODE_VERTICAL_VIDEO
     * make a native ad a video ad with its own media view, and every other code is treated as a
     * non-video ad.
     */
    public static final int IMAGE_MODE_UNKNOWN = 0;
    public static final int IMAGE_MODE_SMALL_IMG = 1;
    public static final int IMAGE_MODE_LARGE_IMG = 2;
    public static final int IMAGE_MODE_GROUP_IMG = 3;
    public static final int IMAGE_MODE_VIDEO = 4;
    public static final int IMAGE_MODE_LIVE = 5;
    public static final int IMAGE_MODE_VERTICAL_IMG = 6;
    public static final int IMAGE_MODE_VERTICAL_VIDEO = 7;
    public static final int IMAGE_MODE_DRAW = 8;



    public static  String getNetworkVersion() {
        String version = "";
        // Any Throwable from the SDK call is swallowed, such as an error when the SDK classes are
        // absent at runtime. Callers then get an empty string instead of a crash.
        try {
            version = FissionSdk.getSdkVersionName();
        } catch ( Throwable ignored) {
        }
        return version;
    }
}
