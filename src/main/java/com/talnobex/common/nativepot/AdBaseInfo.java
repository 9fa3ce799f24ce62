package com.talnobex.common.nativepot;

import java.util.List;

/** The material of a native ad. */
public class AdBaseInfo {
    public enum MaterialType {NORMAL, VIDEO, HTML}

    public enum InteractionType {DOWNLOAD, NORMAL}

    private String title;
    private String desc;
    private String iconURL;
    private String imageUrl;
    private List<String> imageUrls;
    private int pictureWidth;
    private int pictureHeight;
    private int videoWidth;
    private int videoHeight;
    private String adLogoUrl;
    private MaterialType materialType;
    private InteractionType interactionType;
    private WMDownloadAppInfo downloadAppInfo;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconURL() {
        return iconURL;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    public MaterialType getMaterialType() {
        return materialType;
    }

    public InteractionType getInteractionType() {
        return interactionType;
    }

    public WMDownloadAppInfo getDownloadAppInfo() {
        return downloadAppInfo;
    }

    /** the app a download ad installs */
    public static class WMDownloadAppInfo {
        private String appName;
        private String appDeveloper;
        private String appVersion;
        private String privacyUrl;
        private String permissionUrl;
        private String appDescUrl;
        private long appSize;

        public String getAppName() {
            return appName;
        }

        public String getAppDeveloper() {
            return appDeveloper;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getPrivacyUrl() {
            return privacyUrl;
        }

        public String getPermissionUrl() {
            return permissionUrl;
        }

        public String getAppDescUrl() {
            return appDescUrl;
        }

        public long getAppSize() {
            return appSize;
        }
    }
}
