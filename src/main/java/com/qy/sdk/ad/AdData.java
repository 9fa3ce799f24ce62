package com.qy.sdk.ad;

import android.content.Context;
import android.text.TextUtils;

import com.qy.sdk.common.api.AdItem;
import com.qy.sdk.config.AdConfig;
import com.qy.sdk.config.AdListener;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.api.AdDownloadInfo;
import com.qy.sdk.core.model.AdHandler;
import com.qy.sdk.view.AppUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * One ad of the SDK's server (filled by AdResponseParser). The kinds (ClickAd, DownloadAd,
 * DeepLinkAd, UrlAd) differ in what a click opens.
 */
public class AdData implements AdItem {
    public int price;
    public String clickUrl = "";
    public String packageUrl = "";
    public String deepLinkUrl = "";
    public String marketDirectUrl = "";
    public String clickAreaReportUrl = "";
    public String posId = "";
    public String thirdPosId = "";
    public String adLogo = "";
    public int imgWidth;
    public int imgHeight;
    public String title = "";
    public String description = "";
    public String imgUrl = "";
    public String iconUrl = "";
    public List<String> imgList = new ArrayList<>();
    public String appVersion = "";
    public String appPackage = "";
    public String brandName = "";
    public String appName = "";
    public String appIntro = "";
    public String appInfoUrl = "";
    public String permissionsUrl = "";
    public int appSize;
    public String versionName = "";
    public String developerName = "";
    public String privacyUrl = "";
    public String updateTime = "";
    public int creativeType;
    public int interactionType;
    public int downType;
    public String videoUrl = "";
    public int videoDuration;
    public String videoComplete = "";
    public String wakeId = "";
    public String wakePath = "";
    public AdHandler handler;
    public String monitorUrls = "";

    public AdSlot slot;
    /** tracking of this ad (monitorUrls) */
    public AdConfig adDetail;
    public AdDownloadInfo downloadInfo;
    public AdListener downloadConfirmListener;

    public AdData() {
    }

    /** the ad of a kind: takes the parsed values of ad */
    public AdData(AdData ad, AdSlot slot) {
        for (Field f : AdData.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try {
                f.set(this, f.get(ad));
            } catch (IllegalAccessException ignored) {
            }
        }
        this.slot = slot;
        if (handler == null) {
            handler = new AdHandler();
        }
        adDetail = new AdConfig();
        adDetail.adId = posId;
        adDetail.slotId = posId;
        adDetail.clickUrl = clickUrl;
        adDetail.landingUrl = clickUrl;
        adDetail.deepLinkUrl = deepLinkUrl;
        adDetail.apkUrl = packageUrl;
        adDetail.appName = appName;
        adDetail.packageName = appPackage;
        adDetail.title = title;
        adDetail.description = description;
        adDetail.iconUrl = iconUrl;
        adDetail.videoDuration = videoDuration;
        adDetail.extraJson = monitorUrls;
    }

    @Override
    public int getECPM() {
        return price;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getImageWidth() {
        return imgWidth;
    }

    public int getImageHeight() {
        return imgHeight;
    }

    public String getLogoUrl() {
        return adLogo;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return description;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setDownloadInfo(AdDownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public void setDownloadConfirmListener(AdListener listener) {
        this.downloadConfirmListener = listener;
    }

    public void reportExposure(Context context) {
        if (handler != null && adDetail != null) {
            handler.onExposure(this, context);
        }
    }

    public void handleClick(Context context) {
        if (handler != null && adDetail != null) {
            handler.onClick(this, context);
        }
        open(context);
    }

    /** what a click opens: the landing page in QYWebActivity */
    public void open(Context context) {
        if (context != null && !TextUtils.isEmpty(clickUrl)) {
            AppUtils.openWebUrl(context, clickUrl, slot != null ? slot.backTime : 0);
        }
    }
}
