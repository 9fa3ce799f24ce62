/*
 * Wraps one DM ad as a native ad item for the mediation framework, in one of two modes chosen by
 * the constructor. In template mode (expressAd true) a DMTemplateAd supplies a ready-made view. In
 * self-rendered mode a DMNativeAd and its DMFeedMaterial supply the fields that the framework's
 * renderer draws. Events go back through interactionListener, with ad info looked up from the
 * adapter, so render, setAdShow, setAdClick and the self-render callbacks report nothing until
 * setInteractionListener has supplied a listener. destroy releases whichever backing ad exists.
 */
package com.bririvan.sdk.adapter.sigmob;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.nativead.DMFeedMaterial;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;
import com.bririvan.sdk.sync.SdkHelper;
import com.windmill.sdk.custom.WMCustomNativeAdapter;
import com.windmill.sdk.natives.WMImage;
import com.windmill.sdk.natives.WMNativeAdContainer;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRender;

import java.util.ArrayList;
import java.util.List;

public class NativeAdData extends WMNativeAdData {
    public DMTemplateAd templateAd;
    public WMCustomNativeAdapter adapter;
    public WMNativeAdData.NativeAdInteractionListener interactionListener;
    /**
     * Holds this wrapper so that lambdas and anonymous listeners can pass it to adapter calls,
     * where this would refer to the inner object.
     */
    public NativeAdData adSelf = this;

    //广告信息
    public DMNativeAd nativeAd;//自渲染广告素材请求对象
    public DMFeedMaterial feedMaterial;//自渲染广告素材数据

    /**
     * Both constructors overwrite this default.
     */
    public boolean expressAd = true;//是否为模板广告

    public void bindImageViews(Context context, List<ImageView> list, int i) {

    }

    public void bindMediaView(Context context, ViewGroup viewGroup) {

    }

    /**
     * Only template mode has a view here; in self-rendered mode templateAd is null and so is the
     * result.
     */
    public View getExpressAdView() {
        if(templateAd != null){
            return templateAd.getTemplateView();
        }
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public void render() {
        try {
            Logger.debug("Sigmob-信息流->render()接口被调用");
            // Each guard returns silently, so onADRenderSuccess fires only in template mode with a
            // ready ad, an adapter, a listener, a view and a main handler.
            if (!expressAd || templateAd == null) {
                return;
            }
            Logger.debug("Sigmob-信息流->render()接口被调用,模版广告是否渲染成功 : "+templateAd.isReady());
            if(!templateAd.isReady()){
                return;
            }
            if (adapter == null || interactionListener == null) {
                Logger.debug("Sigmob-信息流->模版渲染成功回调失败,对象为空");
                return;
            }
            View templateView = templateAd.getTemplateView();
            if (templateView == null) {
                return;
            }
            if (SdkHelper.getMainHandler() == null) {
                return;
            }
            // Width and height are read on the main thread when the task runs; a view not yet laid
            // out reports 0 for both.
            SdkHelper.getMainHandler().post(()-> {
                float width = templateView.getWidth();
                float height = templateView.getHeight();
                Logger.debug("Sigmob-信息流->模版渲染view的width= "+width+" ,height= "+height);
                interactionListener.onADRenderSuccess(adapter.getAdInFo(adSelf), templateView,
                        width,
                        height);
            });
        } catch(Throwable throwable) {
            Logger.error("Sigmob-信息流->NativeAdData->render() 异常 : "+throwable);
        }
    }

    /**
     * 获取广告来源ID
     */
    public int getNetworkId() {
        if(adapter != null){
            return adapter.getChannelId();
        }
        // Without an adapter the source ID is 0.
        return 0;
    }

    public boolean isNativeDrawAd() {
        return false;
    }

    public boolean isExpressAd() {
        Logger.debug("Sigmob-信息流->isExpressAd()接口被调用 : "+expressAd);
        return expressAd;
    }

    /**
     * 获取信息流广告互动类型
     */
    public int getInteractionType() {
        // Only self-rendered material gives a type: action type 1 maps to 2, action type 2 maps to
        // 1, and any other value, like template mode, gives 0.
        if(!expressAd && feedMaterial != null){
            switch (feedMaterial.getAdActionType()){
                case 1:
                    return 2;
                case 2:
                    return 1;
                default:
                    return 0;
            }
        }
        return 0;
    }

    /**
     * Template-mode constructor: nativeAd and feedMaterial stay null, so the material getters
     * return empty strings or fallbacks.
     */
    public NativeAdData(WMCustomNativeAdapter adapter, DMTemplateAd ad, boolean expressAd) {
        this.adapter = adapter;
        this.templateAd = ad;
        this.expressAd = expressAd;
    }

    public NativeAdData(WMCustomNativeAdapter adapter, DMNativeAd ad, boolean expressAd) {
        this.adapter = adapter;
        this.nativeAd = ad;
        this.expressAd = expressAd;
        // The material is read at construction, so ad must not be null, and later changes to the
        // response are not seen by the getters that use feedMaterial.
        this.feedMaterial = ad.getNativeResponse();
    }

    public void setInteractionListener(NativeAdInteractionListener interactionListener) {
        Logger.debug("Sigmob-信息流->setInteractionListener()接口被调用");
        // A null listener is ignored, so an earlier listener stays in place.
        if(interactionListener != null){
            this.interactionListener = interactionListener;
        }
    }

    public void setAdShow(){
        if(adapter != null && interactionListener != null){
            // Unlike the callbacks in bindViewForInteraction, this only notifies the listener and
            // does not call adapter.callNativeAdShow.
            interactionListener.onADExposed(adapter.getAdInFo(adSelf));
        }
    }

    public void setAdClick(){
        if(adapter != null && interactionListener != null){
            interactionListener.onADClicked(adapter.getAdInFo(adSelf));
        }
    }

    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        try {
            // Dislike handling is wired up only for template ads.
            if(!expressAd || templateAd == null){
                return;
            }
            templateAd.setDislikeAdListener(new DMTemplateAd.DislikeAdListener() {
                @Override
                public void onShow() {
                    if(callback != null){
                        callback.onShow();
                    }
                }

                @Override
                public void onItemClick(int position, String message) {
                    if(templateAd == null){
                        return;
                    }
                    View view = templateAd.getTemplateView();
                    // The ad view is taken off its parent before onSelected reports true; if the
                    // view is null, the callback is not told of the selection.
                    if(view != null){
                        //移除广告View
                        ViewUtils.removeFromParent(view);
                        if(callback != null){
                            callback.onSelected(position, message, true);
                        }
                    }
                }

                @Override
                public void onClose() {
                    if(callback != null){
                        callback.onCancel();
                    }
                }
            });
        }catch(Throwable e){
            Logger.error("Sigmob-信息流->NativeAdData->setDislikeInteractionCallback() 异常 : "+e);
        }
    }

    public void setDownloadListener(AppDownloadListener listener) {

    }

    public void setMediaListener(NativeADMediaListener listener) {

    }

    /**
     * Both fields are released and cleared, so a second call does nothing.
     */
    public void destroy() {
        if(nativeAd != null){
            nativeAd.destroy();
            nativeAd = null;
        }
        if(templateAd != null){
            templateAd.destroy();
            templateAd = null;
        }
    }

    public AppInfo getAppInfo() {
        // With no material, as in template mode, the base class supplies the app info.
        if(feedMaterial != null){
            return new AppInfo() {
                @Override
                public String getAppName() {
                    return feedMaterial.getAppName();
                }

                @Override
                public String getAppVersion() {
                    return feedMaterial.getAppVersion();
                }

                @Override
                public long getAppPackageSize() {
                    return feedMaterial.getAppSize();
                }

                @Override
                public String getAppPackageName() {
                    return feedMaterial.getAppPackageName();
                }

                @Override
                public String getDeveloperName() {
                    return feedMaterial.getAppDeveloper();
                }

                @Override
                public String getPrivacyUrl() {
                    return feedMaterial.getAppPrivacyUrl();
                }

                @Override
                public String getPermissionInfo() {
                    return feedMaterial.getAppPermissionUrl();
                }

                @Override
                public String getPermissionInfoUrl() {
                    return feedMaterial.getAppPermissionUrl();
                }

                @Override
                public String getFunctionDescUrl() {
                    return feedMaterial.getAppIntroductionUrl();
                }
            };
        }
        return super.getAppInfo();
    }

    public String getCTAText() {
        //Call to Action 行动呼吁按钮
        return feedMaterial != null?feedMaterial.getAdWords():"";
    }

    public String getTitle() {
        return feedMaterial != null?feedMaterial.getTitle():"";
    }

    public String getDesc() {
        //广告描述字段
        return feedMaterial != null?feedMaterial.getDesc():"";
    }

    public String getIconUrl() {
        return feedMaterial != null?feedMaterial.getAdLogoUrl():"";
    }

    /**
     * Reads the image list fresh from nativeAd's response instead of feedMaterial, and never
     * returns null: an empty list stands in for a missing ad, material or list.
     */
    public List<String> getImageUrlList() {
        if(nativeAd != null){
            DMFeedMaterial material = nativeAd.getNativeResponse();
            if(material != null){
                List<String> urlList = material.getImgUrlList();
                return urlList == null?new ArrayList<>():urlList;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Only the first image URL is wrapped, with width and height 0 and isValid true; a missing
     * list, an empty first URL or an exception returns null rather than an empty list.
     */
    public List<WMImage> getImageList() {
        try {
            if (feedMaterial != null) {
                List<String> listValue = feedMaterial.getImgUrlList();
                if (listValue != null && listValue.size() > 0) {
                    String imageUrl = listValue.get(0);
                    if (!TextUtils.isEmpty(imageUrl)) {
                        WMImage image = new WMImage() {
                            @Override
                            public String getImageUrl() {
                                return imageUrl;
                            }

                            @Override
                            public int getHeight() {
                                return 0;
                            }

                            @Override
                            public int getWidth() {
                                return 0;
                            }

                            @Override
                            public boolean isValid() {
                                return true;
                            }
                        };
                        List<WMImage> imagesList = new ArrayList<>();
                        imagesList.add(image);
                        return imagesList;
                    }
                }
            }
        }catch (Throwable e){
            Logger.error("Sigmob-信息流->NativeAdData->getImageList() 异常 : "+e);
        }
        return null;
    }

    /**
     * Material type 2 maps to 1 and 4 maps to 4; any other type, or missing material, gives 0.
     * connectAdToView uses this to pick the layout.
     */
    public int getAdPatternType() {
        if(feedMaterial != null){
            switch (feedMaterial.getMaterialType()){
                case 2:
                    return 1;
                case 4:
                    return 4;
            }
        }else{
            Logger.error("Sigmob-信息流->获取广告类型失败,广告信息对象为空");
        }
        return 0;
    }

    public void connectAdToView(Activity activity, WMNativeAdContainer wmNativeAdContainer, WMNativeAdRender wmNativeAdRender) {
        if(wmNativeAdRender != null){
            View adView = null;
            try {
                // The renderer builds a view for the pattern type and fills it from this object's
                // getters; if either step throws, the container is left untouched.
                adView = wmNativeAdRender.createView(activity, getAdPatternType());
                wmNativeAdRender.renderAdView(adView, adSelf);

                if(wmNativeAdContainer != null){
                    // Clearing the container first leaves it holding only this ad view, at full
                    // width and wrapped height.
                    wmNativeAdContainer.removeAllViews();
                    wmNativeAdContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            } catch(Throwable e) {
                Logger.error("Sigmob-信息流->NativeAdData->connectAdToView()异常 : "+e);
            }
        }
    }

    public void bindViewForInteraction(Context context, View view, List<View> list, List<View> clickViewList, View view1) {
        try {
            if (nativeAd != null) {
                // Only self-rendered ads register interaction; each callback needs an adapter,
                // notifies the listener if there is one, and then tells the adapter of the show or
                // click.
                nativeAd.registerNativeAdInteraction(context, view, list, new DMNativeAd.NativeAdListener() {
                    @Override
                    public void onAdShow() {
                        Logger.debug("Sigmob-信息流->自渲染曝光");
                        if (adapter != null) {
                            if (interactionListener != null) {
                                interactionListener.onADExposed(adapter.getAdInFo(adSelf));
                            }
                            adapter.callNativeAdShow(adSelf);
                        }
                    }
                    @Override
                    public void onAdClick() {
                        Logger.debug("Sigmob-信息流->自渲染被点击");
                        if (adapter != null) {
                            if (interactionListener != null) {
                                interactionListener.onADClicked(adapter.getAdInFo(adSelf));
                            }
                            adapter.callNativeAdClick(adSelf);
                        }
                    }
                });
            }
        }catch (Throwable e){
            Logger.error("Sigmob-信息流->NativeAdData->bindViewForInteraction() 异常 : "+e);
        }
    }
}
