package com.zenvero.advista.mob.ad;

/**
 * 监测链接的宏替换
 */
class ClickUtil {

    static String fillMacros(String url, int width, int height, int downX, int downY, int upX, int upY,
                             long videoTime, int clickScene, long timestamp) {
        if (url == null) {
            return "";
        }
        return url.replace("__WIDTH__", String.valueOf(width))
                .replace("__HEIGHT__", String.valueOf(height))
                .replace("__DOWN_X__", String.valueOf(downX))
                .replace("__DOWN_Y__", String.valueOf(downY))
                .replace("__UP_X__", String.valueOf(upX))
                .replace("__UP_Y__", String.valueOf(upY))
                .replace("__VIDEO_TIME__", String.valueOf(videoTime))
                .replace("__CLICK_SCENE__", String.valueOf(clickScene))
                .replace("__TS__", String.valueOf(timestamp));
    }
}
