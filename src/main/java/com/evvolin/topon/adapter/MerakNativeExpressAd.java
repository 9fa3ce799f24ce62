/*
 * Wraps an already loaded, template-rendered native ad for the mediation framework. The framework
 * gets the ad's view through getAdMediaView, which starts rendering and returns the SDK's view.
 * SDK exposure, click and close events are passed on as impression, click and dislike
 * notifications, and isNativeExpress reports the ad as a template one.
 */
package com.evvolin.topon.adapter;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.nativee.express.NativeExpressAd;
import com.evvolin.ssp.open.nativee.express.UBiXNativeExpressInteractionListener;

/**
 * Merak Native Express Ad
 */
public class MerakNativeExpressAd extends CustomNativeAd {

    private Context context;
    private NativeExpressAd expressAd;

    public MerakNativeExpressAd(Context context, NativeExpressAd expressAd) {
        super();
        this.context = context;
        this.expressAd = expressAd;
    }

    @Override
    public View getAdMediaView(Object... params) {

        // With no wrapped ad, the base class supplies the view.
        if (expressAd != null) {

            //模板渲染结果回调
            expressAd.renderExpressNativeAd(new UBiXNativeExpressInteractionListener() {
                // Render success and failure are ignored; the view is returned below without
                // waiting for either result.
                @Override
                public void onAdRenderSucceed(View adView) {

                }

                @Override
                public void onAdRenderFailed(AdError adError) {

                }

                @Override
                public void onAdExposed() {
                    MerakNativeExpressAd.this.notifyAdImpression();
                }

                @Override
                public void onAdClicked(View viewClicked) {
                    MerakNativeExpressAd.this.notifyAdClicked();
                }

                // A close from the SDK is reported as a dislike click.
                @Override
                public void onAdClosed() {
                    MerakNativeExpressAd.this.notifyAdDislikeClick();
                }

                @Override
                public void onAdExposeFailed(com.evvolin.ssp.open.AdError adError) {

                }
            });
            
            // Every call to getAdMediaView starts a new render with a new listener before it
            // returns this view.
            return expressAd.getNativeExpressView();
        }

        return super.getAdMediaView(params);
    }

    @Override
    public void registerListener(View view, ATNativeAdInfo.AdPrepareInfo adPrepareInfo) {
        super.registerListener(view, adPrepareInfo);
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        super.prepare(view, nativePrepareInfo);
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }
}
