/*
 * Wraps an already loaded, self-rendered native ad so the mediation framework can build its own
 * layout. The text and image getters delegate to the SDK ad and fall back to the base class when
 * it is null, and getAdMediaView supplies the SDK's media view. prepare hands the framework's root
 * view, click views and close view to the SDK. Its exposure, click and close events come back as
 * impression, click and dislike notifications.
 */
package com.evvolin.topon.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.nativee.NativeAd;
import com.evvolin.ssp.open.nativee.UBiXNativeInteractionListener;

/**
 * Merak Native Unified Ad
 */
public class MerakNativeUnifiedAd extends CustomNativeAd {
    private Context context;
    private NativeAd nativeAd;

    public MerakNativeUnifiedAd(Context context, NativeAd nativeAd) {
        super();
        this.context = context;
        this.nativeAd = nativeAd;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        // The base prepare runs first, before the views are registered with the SDK.
        super.prepare(view, nativePrepareInfo);

        // Needs nativeAd to be non-null and view to be a ViewGroup, or this line throws; unlike
        // the getters, nothing checks for null here.
        nativeAd.registerViews((ViewGroup) view, nativePrepareInfo.getClickViewList(), nativePrepareInfo.getCloseView(), new UBiXNativeInteractionListener() {
            @Override
            public void onAdExposeFailed(AdError adError) {

            }

            @Override
            public void onAdClicked(View viewClicked) {
                MerakNativeUnifiedAd.this.notifyAdClicked();
            }

            @Override
            public void onAdExposed() {
                MerakNativeUnifiedAd.this.notifyAdImpression();
            }

            // An SDK close is reported as a dislike click.
            @Override
            public void onAdClosed() {
                MerakNativeUnifiedAd.this.notifyAdDislikeClick();
            }
        });
    }

    @Override
    public String getTitle() {
        if(nativeAd != null){
            return nativeAd.getTitle();
        }
        return super.getTitle();
    }

    @Override
    public String getDescriptionText() {
        if(nativeAd != null){
            return nativeAd.getDesc();
        }
        return super.getDescriptionText();
    }

    @Override
    public String getMainImageUrl() {

        if(nativeAd != null){
            return nativeAd.getImageUrl();
        }

        return super.getMainImageUrl();
    }

    @Override
    public String getIconImageUrl() {
        if(nativeAd != null){
            return nativeAd.getAppIcon();
        }
        return super.getIconImageUrl();
    }

    @Override
    public String getCallToActionText() {
        if(nativeAd != null){
            return nativeAd.getActionButtonText();
        }
        return super.getCallToActionText();
    }

    @Override
    public Bitmap getAdLogo() {

        try {
            if(nativeAd != null){
                Drawable adLogo = nativeAd.getAdLogo();
                if(adLogo != null){
                    // Only a BitmapDrawable can be returned. Any other Drawable type throws in the
                    // cast, is caught below, and the base logo is used instead.
                    return ((BitmapDrawable)adLogo).getBitmap();
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

        // Also reached when nativeAd is null or has no logo.
        return super.getAdLogo();
    }

    @Override
    public String getAdFrom() {

        if(nativeAd != null){
            return nativeAd.getAdSource();
        }

        return super.getAdFrom();
    }

    @Override
    public View getAdMediaView(Object... params) {

        if(nativeAd != null){
            return nativeAd.getMediaView();
        }

        return super.getAdMediaView(params);
    }

    /**
     * False marks this as a self-rendered ad, the opposite of the express wrapper, so its content
     * comes from the asset getters above.
     */
    @Override
    public boolean isNativeExpress() {
        return false;
    }
}
