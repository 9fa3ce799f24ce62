/*
 * Adapts a DM platform ad into the CMC custom native ad type. It is backed either by a template ad
 * that supplies a ready-made view, or by a self-rendered native ad whose feed material supplies
 * title, images, video, app details and interaction type. Each content getter reads the feed
 * material when present and otherwise falls back to the superclass; a template-backed instance
 * never has material, so only its media view differs from the superclass. prepare ties the given
 * view to the native ad's show and click events, and destroy releases whichever backing ad is
 * held.
 */
package com.bririvan.sdk.adapter.cmc;

import android.view.View;

import com.chrematistes.crestgain.core.api.CMCAdAppInfo;
import com.chrematistes.crestgain.nativead.api.CMCNativePrepareInfo;
import com.chrematistes.crestgain.nativead.unitgroup.api.CustomNativeAd;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.nativead.DMFeedMaterial;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;

import java.util.List;

public class NativeAdCmc extends CustomNativeAd implements NativeAdCmcListener {
    /**
     * Returned unchanged by isNativeExpress; the caller sets it in the constructor, and it is not
     * derived from which kind of ad was passed.
     */
    public boolean templateAdFlag = true;
    public DMNativeAd nativeAd;
    public DMTemplateAd templateAd;
    /**
     * Creative data taken from the native ad; it stays null for template-backed instances.
     */
    public DMFeedMaterial feedMaterial;

    public NativeAdCmc(DMTemplateAd templateAd, boolean templateAdFlag) {
        this.templateAd = templateAd;
        this.templateAdFlag = templateAdFlag;
    }

    public NativeAdCmc(DMNativeAd nativeAd, boolean templateAdFlag) {
        // Failures are caught and logged rather than thrown; with a null native ad the call below
        // throws before feedMaterial is set, so the getters fall back to the superclass.
        try {
            this.nativeAd = nativeAd;
            this.templateAdFlag = templateAdFlag;
            this.feedMaterial = nativeAd.getNativeResponse();

            if (feedMaterial != null) {
                int materialType = feedMaterial.getMaterialType();
                // Only material types 2 and 4 set media: type 2 stores the image URL list with
                // source type "2", type 4 stores the video URL with "1", and any other type leaves
                // both unset.
                if (materialType == 2) {
                    //1：视频 2：图片
                    mAdSourceType = "2";
                    setImageUrlList(feedMaterial.getImgUrlList());
                } else if (materialType == 4) {
                    mAdSourceType = "1";
                    setVideoUrl(feedMaterial.getVideoUrl());
                }
            }
        } catch (Throwable e) {
            Logger.error("TopOn-CMC-自渲染初始化异常: " + e);
        }
    }

    public boolean isNativeExpress() {
        Logger.debug("CMC信息流广告是否模版渲染,isTemplateAd = " + templateAdFlag);
        return templateAdFlag;
    }

    @Override
    public View getAdMediaView(Object... objects) {
        if (templateAd != null) {
            return templateAd.getTemplateView();
        }
        // Native-backed instances have no template view, so the superclass supplies the media
        // view.
        return super.getAdMediaView(objects);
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
            // Uses the first image in the material's list; a null or empty list falls back to the
            // superclass.
            List<String> imgList = feedMaterial.getImgUrlList();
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

    @Override
    public void prepare(View view, CMCNativePrepareInfo cmcNativePrepareInfo) {
        super.prepare(view, cmcNativePrepareInfo);
        // Registration needs the view's context, so a null view, or a native ad already cleared by
        // destroy, skips it and no impression or click is reported through this listener.
        if (nativeAd != null && view != null) {
            // Click views come from the prepare info, or null when none is given; the platform's
            // show and click callbacks become CMC impression and click notifications.
            nativeAd.registerNativeAdInteraction(view.getContext(), view, cmcNativePrepareInfo != null ? cmcNativePrepareInfo.getClickViewList() : null, new DMNativeAd.NativeAdListener() {
                @Override
                public void onAdShow() {
                    Logger.debug("CMC自渲染信息流曝光");
                    //CMC广告系统统计信息流广告曝光
                    notifyAdImpression();
                }

                @Override
                public void onAdClick() {
                    Logger.debug("CMC自渲染信息流被点击");
                    //CMC广告系统统计信息流广告点击
                    notifyAdClicked();
                }
            });
        }
    }

    @Override
    public CMCAdAppInfo getAdAppInfo() {
        if (feedMaterial != null) {
            // Each getter reads the material at call time; the material offers no download count,
            // so that getter always returns null.
            return new CMCAdAppInfo() {
                public String getPublisher() {
                    return feedMaterial.getAppDeveloper();
                }

                public String getAppVersion() {
                    return feedMaterial.getAppVersion();
                }

                public String getAppPrivacyUrl() {
                    return feedMaterial.getAppPrivacyUrl();
                }

                public String getAppPermissonUrl() {
                    return feedMaterial.getAppPermissionUrl();
                }

                public long getAppSize() {
                    return feedMaterial.getAppSize();
                }

                public String getAppName() {
                    return feedMaterial.getAppName();
                }

                public String getAppPackageName() {
                    return feedMaterial.getAppPackageName();
                }

                public String getDownloadCount() {
                    return null;
                }
            };
        }
        return super.getAdAppInfo();
    }

    /**
     * 将广告行为类型映射为CMC的交互类型
     */
    @Override
    public int getNativeAdInteractionType() {
        if (feedMaterial != null) {
            // Example mapping: action type 1 gives 2, 2 gives 1, and 3 and 4 both give 3; any
            // other value, or missing material, uses the superclass result.
            int adActionType = feedMaterial.getAdActionType();
            if (adActionType == 1) {
                return 2;
            }
            if (adActionType == 2) {
                return 1;
            }
            if (adActionType == 3 ||
                    adActionType == 4) {
                return 3;
            }
        }
        return super.getNativeAdInteractionType();
    }

    @Override
    public void destroy() {
        // Both backing ads are destroyed and cleared, so a second destroy does nothing more to
        // them and later media-view calls fall back to the superclass.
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
     * These callbacks send the same CMC notifications as the listener registered in prepare, plus
     * a dislike notification that prepare's listener lacks.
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
