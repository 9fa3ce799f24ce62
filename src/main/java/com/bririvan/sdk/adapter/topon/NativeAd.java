/*
 * Adapts an ad from this SDK into TopOn's CustomNativeAd in one of two forms. A template ad hands
 * over its ready-made view as the media view. A self-rendered native ad lets its material supply
 * title, text, images, app info and interaction type. The template constructor leaves feedMaterial
 * null, so every material getter then falls back to TopOn's default. For self-rendered ads,
 * prepare must receive the host container so click areas get registered; impressions and clicks
 * are forwarded through notifyAdImpression and notifyAdClicked, and destroy releases whichever
 * wrapped ad is held.
 */
package com.bririvan.sdk.adapter.topon;

import android.view.View;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.nativead.DMFeedMaterial;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;

import java.util.List;

public class NativeAd extends CustomNativeAd implements NativeAdListener {

    public DMNativeAd nativeAd;
    public DMFeedMaterial feedMaterial;
    /**
     * Reported to TopOn by isNativeExpress, and both constructors set it from their argument.
     */
    public boolean isTemplate = true;
    public DMTemplateAd templateAd;

    public NativeAd(DMTemplateAd ad, boolean isTemplate) {
        this.templateAd = ad;
        this.isTemplate = isTemplate;
    }

    public NativeAd(DMNativeAd ad, boolean isTemplate) {
        // Any failure while reading the material is logged and swallowed, so the object still
        // exists with whatever fields were set before the error. A null ad, for example, leaves
        // feedMaterial null, and the getters then fall back to TopOn's defaults.
        try {
            this.nativeAd = ad;
            this.isTemplate = isTemplate;
            this.feedMaterial = nativeAd.getNativeResponse();
            if (feedMaterial != null) {
                int materialType = feedMaterial.getMaterialType();
                // 2: 图片素材, 4: 视频素材
                if (materialType == 2) {
                    // mAdSourceType is a TopOn field: image material sets it to "2" and video sets
                    // it to "1". Any other material type leaves it and the URLs unset.
                    mAdSourceType = "2";
                    setImageUrlList(this.feedMaterial.getImgUrlList());
                } else if (materialType == 4) {
                    mAdSourceType = "1";
                    setVideoUrl(this.feedMaterial.getVideoUrl());
                }
            }
        } catch (Throwable e) {
            Logger.warn("TopOn-CMC-自渲染初始化异常: " + e);
        }
    }

    @Override
    public boolean isNativeExpress() {
        Logger.debug("TopOn信息流广告是否模版渲染,isTemplateAd = " + this.isTemplate);
        return this.isTemplate;
    }

    @Override
    public View getAdMediaView(Object... ts) {

        // A template ad supplies its own rendered view; otherwise TopOn's default media view is
        // used.
        if (this.templateAd != null) {
            return templateAd.getTemplateView();
        } else {
            return super.getAdMediaView(ts);
        }
    }

    @Override
    public String getTitle() {
        if (feedMaterial != null) {
            return feedMaterial.getTitle();
        }
        return super.getTitle();
    }


    @Override
    public String getDescriptionText() {
        if (feedMaterial != null) {
            return feedMaterial.getDesc();
        }
        return super.getDescriptionText();
    }

    @Override
    public String getCallToActionText() {
        if (feedMaterial != null) {
            return feedMaterial.getAdWords();
        }
        return super.getCallToActionText();
    }

    @Override
    public String getMainImageUrl() {
        if (feedMaterial != null) {
            List<String> imgList = feedMaterial.getImgUrlList();
            // Only the first image URL is exposed as the main image, and an empty or null list
            // falls back to the default.
            if (imgList != null && imgList.size() > 0) {
                return imgList.get(0);
            }
        }
        return super.getMainImageUrl();
    }

    @Override
    public String getIconImageUrl() {
        if (feedMaterial != null) {
            return feedMaterial.getAdLogoUrl();
        }
        return super.getIconImageUrl();
    }

    @Override
    public String getAdFrom() {
        if (feedMaterial != null) {
            return feedMaterial.getAdSource();
        }
        return super.getAdFrom();
    }

    /**
     * 注册渲染View和事件点击交互区域
     * @param container 渲染View
     * @param prepareInfo 事件点击交互区域
     */
    @Override
    public void prepare(View container, ATNativePrepareInfo prepareInfo) {
        super.prepare(container, prepareInfo);
        // Registration is skipped for template ads, which hold no nativeAd, and when no container
        // is passed. prepareInfo may be null, in which case a null click-view list is passed to
        // the SDK.
        if (this.nativeAd != null && container != null) {
            List<View> clickViewList = null;
            if (prepareInfo != null) {
                clickViewList = prepareInfo.getClickViewList();
            }
            nativeAd.registerNativeAdInteraction(container.getContext(), container, clickViewList, new DMNativeAd.NativeAdListener() {
                @Override
                public void onAdShow() {
                    Logger.debug("TopOn自渲染信息流曝光");
                    notifyAdImpression();
                }

                @Override
                public void onAdClick() {
                    Logger.debug("TopOn自渲染信息被点击");
                    notifyAdClicked();
                }
            });
        }
    }

    /**
     * 返回App信息
     */
    @Override
    public ATAdAppInfo getAdAppInfo() {
        if (feedMaterial != null) {
            // Each getter reads feedMaterial when it is called, not when this object is created,
            // and the download count is always null.
            return new ATAdAppInfo() {
                @Override
                public String getPublisher() {
                    return feedMaterial.getAppDeveloper();
                }

                @Override
                public String getAppVersion() {
                    return feedMaterial.getAppVersion();
                }

                @Override
                public String getDownloadCount() {
                    return null;
                }

                @Override
                public String getAppPrivacyUrl() {
                    return feedMaterial.getAppPrivacyUrl();
                }

                @Override
                public String getAppPermissonUrl() {
                    return feedMaterial.getAppPermissionUrl();
                }

                @Override
                public long getAppSize() {
                    return feedMaterial.getAppSize();
                }

                @Override
                public String getAppName() {
                    return feedMaterial.getAppName();
                }

                @Override
                public String getAppPackageName() {
                    return feedMaterial.getAppPackageName();
                }
            };
        }
        return super.getAdAppInfo();
    }

    /**
     * 将广告动作类型转换为TopOn交互类型
     */
    @Override
    public int getNativeAdInteractionType() {
        if (feedMaterial != null) {
            // Action type 1 maps to 2, type 2 maps to 1, and types 3 and 4 both map to 3. Any
            // other value, or having no material, falls through to TopOn's default.
            switch (feedMaterial.getAdActionType()) {
                case 1: {
                    return 2;
                }
                case 2: {
                    return 1;
                }
                case 3:
                case 4: {
                    return 3;
                }
            }
        }

        return super.getNativeAdInteractionType();
    }

    @Override
    public void destroy() {
        // The fields are nulled after destroying, so a second destroy call does not destroy the
        // wrapped ads again.
        super.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (templateAd != null) {
            templateAd.destroy();
            templateAd = null;
        }
    }

    /**
     * These three callbacks forward events to TopOn through the NativeAdListener interface,
     * separately from the anonymous listener registered in prepare.
     */
    @Override
    public void onAdShow() {
        notifyAdImpression();
    }

    @Override
    public void onAdClick() {
        notifyAdClicked();
    }

    @Override
    public void onAdDislikeClick() {
        notifyAdDislikeClick();
    }
}
