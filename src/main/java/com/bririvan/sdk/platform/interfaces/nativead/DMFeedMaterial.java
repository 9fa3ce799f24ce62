package com.bririvan.sdk.platform.interfaces.nativead;

import java.util.List;

/**
 * 自渲染信息流的素材
 */
public interface DMFeedMaterial {

    /**
     * @return 2: 图片 4: 视频 0: 其它
     */
    int getMaterialType();

    /**
     * @return 1: 落地页 2: 下载 3: deeplink 4: 小程序
     */
    int getAdActionType();

    String getTitle();

    String getDesc();

    String getAdWords();

    String getAdSource();

    List<String> getImgUrlList();

    String getAdLogoUrl();

    String getAppName();

    String getAppPackageName();

    String getAppVersion();

    String getAppDeveloper();

    long getAppSize();

    String getAppPrivacyUrl();

    String getAppPermissionUrl();

    String getAppIntroductionUrl();

    int getWidth();

    int getHeight();

    String getVideoUrl();

    String getVideoCover();

    int getVideoDuration();
}
