// Stand-in for TopOn/AnyThink's NativeAd (com.anythink.nativead.api): one loaded native ad. Renders the adapter's
// ad into the app's ATNativeAdView and forwards the ad's events to the app's listeners.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATHost;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class NativeAd {
    private final Context context;
    private final CustomNativeAd ad;
    private final ATAdInfo adInfo;
    private ATNativeAdView adView;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(Context context, CustomNativeAd ad, ATAdInfo adInfo) {
        this.context = context;
        this.ad = ad;
        this.adInfo = adInfo;
        ad.setHostListener(new CustomNativeAd.HostListener() {
            @Override
            public void onAdImpressed() {
                ATHost.runOnMain(() -> {
                    if (eventListener != null) eventListener.onAdImpressed(adView, adInfo);
                });
            }

            @Override
            public void onAdClicked() {
                ATHost.runOnMain(() -> {
                    if (eventListener != null) eventListener.onAdClicked(adView, adInfo);
                });
            }

            @Override
            public void onAdDislikeClick() {
                ATHost.runOnMain(() -> {
                    if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(adView, adInfo);
                });
            }
        });
    }

    /** express ads render their own view; a self-rendered ad shows selfRenderView, else a plain text of its title */
    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        adView = view;
        view.removeAllViews();
        View content = ad.isNativeExpress() ? ad.getAdMediaView(view) : selfRenderView;
        if (content == null) {
            TextView title = new TextView(context);
            title.setText(ad.getTitle());
            content = title;
        }
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        view.addView(content);
    }

    public void prepare(ATNativeAdView view, ATNativePrepareInfo prepareInfo) {
        adView = view;
        if (prepareInfo == null) {
            prepareInfo = new ATNativePrepareInfo();
        }
        if (prepareInfo.getParentView() == null) {
            prepareInfo.setParentView(view);
        }
        ad.prepare(view, prepareInfo);
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }
}
