/*
 * Mutable bean that implements DMFeedMaterial for one feed ad's content: text, images, app
 * download details, privacy links, size and video data. Each getter returns its field unchanged,
 * except getImgUrlList. Channel adapters are expected to fill an instance through the setters or
 * the public fields and then hand it out through the interface. Strings default to "", numbers to
 * 0 and actionType to 1, so a material that was only partly filled still reads without nulls.
 * Setters accept null, though, and a null stored this way is returned as is.
 */
package com.bririvan.sdk.ad;

import com.bririvan.sdk.platform.interfaces.nativead.DMFeedMaterial;

import java.util.ArrayList;
import java.util.List;

public class FeedMaterial implements DMFeedMaterial {

    /**
     * Defaults to 0 until a setter assigns a type.
     */
    public int materialType = 0;
    /**
     * Defaults to 1 rather than 0; it is read and written through getAdActionType and
     * setAdActionType.
     */
    public int actionType = 1;
    public String title = "";
    public String desc = ""; //广告描述
    public String adWords = ""; //广告语
    public String adSource = "";
    /**
     * Left null until setImgUrlList is called; the getter hides that null, but toString does not.
     */
    public List<String> imgUrlList;

    //App相关
    public String adLogoUrl = "";
    public String appName = "";
    public String appPackageName = "";
    public String appVersion = "";
    public String appDeveloper = ""; //开发者
    /**
     * Stays 0 when the channel supplies no size.
     */
    public long appSize = 0; // app大小

    //app相关隐私字段
    public String appPrivacyUrl = "";
    public String appPermissionUrl = "";
    public String appIntroductionUrl = "";

    // 广告尺寸
    public int width = 0;
    /**
     * width and height both stay 0 until set.
     */
    public int height = 0;

    //视频ad相关
    public String videoUrl = "";
    public String videoCover = ""; //封面图
    /**
     * Stays 0 until set.
     */
    public int videoDuration = 0; //视频时长

    public FeedMaterial() {
    }

    @Override
    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    @Override
    public int getAdActionType() {
        return actionType;
    }

    /**
     * Writes the actionType field, so the public field and this setter change the same value.
     */
    public void setAdActionType(int adActionType) {
        this.actionType = adActionType;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String getAdWords() {
        return adWords;
    }

    public void setAdWords(String adWords) {
        this.adWords = adWords;
    }

    @Override
    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    @Override
    public List<String> getImgUrlList() {
        // A null list yields a fresh empty list on each call, so anything added to that returned
        // list is lost; only a list stored through setImgUrlList persists.
        return imgUrlList == null ? new ArrayList<>() : imgUrlList;
    }

    public void setImgUrlList(List<String> imgUrlList) {
        // Stores the caller's reference, so the caller's later edits to that list show through the
        // getter.
        this.imgUrlList = imgUrlList;
    }

    @Override
    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    public void setAdLogoUrl(String adLogoUrl) {
        this.adLogoUrl = adLogoUrl;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public String getAppDeveloper() {
        return appDeveloper;
    }

    public void setAppDeveloper(String appDeveloper) {
        this.appDeveloper = appDeveloper;
    }

    @Override
    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    @Override
    public String getAppPrivacyUrl() {
        return appPrivacyUrl;
    }

    public void setAppPrivacyUrl(String appPrivacyUrl) {
        this.appPrivacyUrl = appPrivacyUrl;
    }

    @Override
    public String getAppPermissionUrl() {
        return appPermissionUrl;
    }

    public void setAppPermissionUrl(String appPermissionUrl) {
        this.appPermissionUrl = appPermissionUrl;
    }

    @Override
    public String getAppIntroductionUrl() {
        return appIntroductionUrl;
    }

    public void setAppIntroductionUrl(String appIntroductionUrl) {
        this.appIntroductionUrl = appIntroductionUrl;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    @Override
    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so an unset image list prints as "null" even though
        // getImgUrlList would return an empty list.
        return "FeedMaterial{" +
                "materialType=" + materialType +
                ", actionType=" + actionType +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", adWords='" + adWords + '\'' +
                ", adSource='" + adSource + '\'' +
                ", imgUrlList=" + imgUrlList +
                ", adLogoUrl='" + adLogoUrl + '\'' +
                ", appName='" + appName + '\'' +
                ", appPackageName='" + appPackageName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", appDeveloper='" + appDeveloper + '\'' +
                ", appSize=" + appSize +
                ", appPrivacyUrl='" + appPrivacyUrl + '\'' +
                ", appPermissionUrl='" + appPermissionUrl + '\'' +
                ", appIntroductionUrl='" + appIntroductionUrl + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoCover='" + videoCover + '\'' +
                ", videoDuration=" + videoDuration +
                '}';
    }
}
