/*
 * Wraps a loaded DMNativeAd as a self-rendered, non-template native ad for the mediation SDK, and
 * copies its material fields into the base class inside the constructor. The constructor may first
 * report the ad's bid price. It then maps material type onto image mode and action type onto
 * interaction type, and attaches app package info only for action type 2. Both the native ad and
 * its material stay in fields, so getVideoUrl can read the material later and onDestroy can
 * release both.
 */
package com.bririvan.sdk.adapter.gromore;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.platform.interfaces.nativead.DMFeedMaterial;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;

import java.util.HashMap;
import java.util.Map;

/**
 * 信息流广告
 */
public class GMFeedNativeAd extends MediationCustomNativeAd
{

    /**
     * This wrapper owns the ad: onDestroy calls destroy on it and then clears the field, so it
     * must not be used after that.
     */
    public DMNativeAd nativeAd;

    /**
     * Taken from nativeAd once, in the constructor, and may be null; when it is null no fields are
     * filled and getVideoUrl falls back to the base class.
     */
    public DMFeedMaterial material;

    public GMFeedNativeAd(DMNativeAd nativeAd, boolean isClientBidding)
    {
        super();

        this.nativeAd = nativeAd;

        //设置是否为模板广告
        setExpressAd(false);
        // The bid price reaches the base class only when the caller passes true; otherwise this
        // wrapper never sets a price.
        if (isClientBidding){
            //设置客户端竞价
            long bidPrice = nativeAd.getBidPrice();
            Logger.debug("GroMore-信息流->自渲染客户端竞价 : " + bidPrice);
            setBiddingPrice(bidPrice);
        }else {
            Logger.warn("GroMore-信息流->自渲染不是客户端竞价");
        }

        // Every setter below depends on this material, so a null result leaves title, images,
        // source and interaction type at the base class defaults.
        material = nativeAd.getNativeResponse();
        //填充数据
        if (material != null){
            //标题
            setTitle(material.getTitle());
            //详情
            setDescription(material.getDesc());
            //按钮文字(行动指令)
            setActionText(material.getAdWords());
            //MaterialType 2 为普通图文    4 为视频
            int materialType = material.getMaterialType();
            // Only image-text material (type 2) passes its image URL list; video material (type 4)
            // gets a different mode and no images, and any other type is given mode -1.
            if (materialType == 2){
                //应用的图片展示模式
                setAdImageMode(3);
                //图片url集合
                setImageList(material.getImgUrlList());
            }else if (materialType == 4){
                //应用的图片展示模式
                setAdImageMode(5);
            }else {
                setAdImageMode(-1);
            }

            // The logo URL is always passed through the media extra map under the key ad_logo_url,
            // even when it is null, because HashMap accepts null values.
            String adLogoUrl = material.getAdLogoUrl();
            //目前注入的是 广告logo URL
            Map<String, Object> mediaExtra = new HashMap<>();
            mediaExtra.put("ad_logo_url", adLogoUrl);
            setMediaExtraInfo(mediaExtra);

            //广告来源
            if (!TextUtils.isEmpty(material.getAdSource())){
                setSource(material.getAdSource());
            }else {
                // Fallback used when getAdSource returns null or an empty string, since
                // TextUtils.isEmpty treats both as empty.
                setSource(material.getAppName());
            }

            //注册点击交互
            int adActionType = material.getAdActionType();
            // Action type 1 maps to interaction type 3 with no app info, action type 2 maps to 4
            // and also builds the app info below, and any other value sets -1.
            if (adActionType == 1){
                setInteractionType(3);
            }else if (adActionType == 2){
                setInteractionType(4);

                //应用包信息
                MediationNativeAdAppInfo appInfo = new MediationNativeAdAppInfo();
                //app 名称
                appInfo.setAppName(material.getAppName());
                //app 版本
                appInfo.setVersionName(material.getAppVersion());
                //作者
                appInfo.setAuthorName(material.getAppDeveloper());
                //包大小 bytes
                appInfo.setPackageSizeBytes(material.getAppSize());
                //隐私协议
                appInfo.setPrivacyAgreement(material.getAppPrivacyUrl());
                //权限
                appInfo.setPermissionsUrl(material.getAppPermissionUrl());
                //功能描述
                appInfo.setFunctionDescUrl(material.getAppIntroductionUrl());

                //配置
                Map<String, Object> appInfoExtra = new HashMap<>();
                // The package name has no typed setter here, so it goes into the app info extra
                // map under the key download_package_name.
                String downloadPackageName = material.getAppPackageName();
                appInfoExtra.put("download_package_name", downloadPackageName);
                appInfo.setAppInfoExtra(appInfoExtra);
                //配置包信息
                setNativeAdAppInfo(appInfo);
            }else {
                setInteractionType(-1);
            }
        }else {
            Logger.debug("GroMore自渲染信息流返回的广告数据为空");
        }
    }

    /**
     * 自定义视频地址
     */
    @Override
    public String getVideoUrl() {
        // Reads the material kept from the constructor; once onDestroy has cleared it, the base
        // class value is returned instead.
        if (material != null){
            return material.getVideoUrl();
        }
        return super.getVideoUrl();
    }

    /**
     * Returning false tells the base class that this ad offers no dislike option.
     */
    @Override
    public boolean hasDislike() {
        //设置广告不可删除(DislikeDialog方式)
        return false;
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first, then the wrapped ad is destroyed and both references
        // are dropped, so a second onDestroy call does nothing more here.
        super.onDestroy();

        //销毁相关资源
        if (nativeAd != null){
            nativeAd.destroy();
            nativeAd = null;
        }
        if (material != null){
            material = null;
        }
    }
}
