package com.qy.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.qy.sdk.ad.AdData;
import com.qy.sdk.config.AdError;
import com.qy.sdk.config.AdEvent;
import com.qy.sdk.config.AdListener;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.api.AdViewDelegate;
import com.qy.sdk.core.base.AbstractAdView;
import com.qy.sdk.express.NativeExpressView;
import com.qy.sdk.gdt.SdkInitHelper;
import com.qy.sdk.gdt.splash.GdtSplashAdapter;
import com.qy.sdk.nativead.unified.AdSingleController;
import com.qy.sdk.splash2.SplashView;

/**
 * Creates the view of a slot's ad source and starts its load: GDT for platform "gdt", else the
 * SDK's own server ads (AdSingleController).
 */
public class AdLoader {
    public static String gdtAppId;

    /** splash: the view is returned at once, the ad's answer comes as 101/102 to listener */
    public static AdViewDelegate load(Activity activity, ViewGroup container, boolean foreground,
                                      AdSlot slot, final AdListener listener) {
        if (activity == null || slot == null) {
            return null;
        }
        if ("gdt".equals(slot.platform)) {
            if (!slot.appId.equals(gdtAppId)) {
                gdtAppId = slot.appId;
                SdkInitHelper.initSdk(activity.getApplicationContext(), slot.appId);
            }
            GdtSplashAdapter gdt = new GdtSplashAdapter(activity, slot, container, null, foreground, listener);
            gdt.fetchAd();
            return gdt;
        }
        final SplashView view = new SplashView(activity, slot, container, null, foreground, listener);
        requestAd(activity, slot, listener, new AdDataTarget() {
            @Override
            public void onAdData(AdData ad) {
                view.adData = ad;
                view.status = 9;
            }
        });
        return view;
    }

    /** interstitial: the ad is shown in a dialog as a native ad */
    public static AdViewDelegate createAdView(Context context, AdSlot slot) {
        if (context == null || slot == null) {
            return null;
        }
        return new InterstitialView(context, slot);
    }

    interface AdDataTarget {
        void onAdData(AdData ad);
    }

    /** 100, then the first ad of the server's answer and 101, or 102 */
    static void requestAd(Context context, final AdSlot slot, final AdListener listener, final AdDataTarget target) {
        if (listener != null) {
            listener.onEvent(new AdEvent.AdEventBuilder(100).setAdInfo(slot).build());
        }
        new AdSingleController(context, slot, new AdListener() {
            @Override
            public void onEvent(AdEvent event) {
                if (event.getType() == 101 && event.getAds().get(0) instanceof AdData) {
                    target.onAdData((AdData) event.getAds().get(0));
                    if (listener != null) {
                        listener.onEvent(new AdEvent.AdEventBuilder(101).setAdInfo(slot).build());
                    }
                } else if (listener != null) {
                    AdError error = event.getError() != null ? event.getError() : new AdError(50004, "广告返回为空！");
                    listener.onEvent(new AdEvent.AdEventBuilder(102).setAdInfo(slot).setError(error).build());
                }
            }
        }).load();
    }

    public static class InterstitialView extends AbstractAdView {
        public Context context;
        public AdData adData;
        public Dialog dialog;
        public NativeExpressView expressView;
        public boolean closed;

        public InterstitialView(Context context, AdSlot slot) {
            super(context instanceof Activity ? (Activity) context : null, slot, null, null, false, null);
            this.context = context;
        }

        @Override
        public void loadAd() {
            requestAd(context, adSlot, listener, new AdDataTarget() {
                @Override
                public void onAdData(AdData ad) {
                    adData = ad;
                    status = 9;
                }
            });
        }

        @Override
        public void showAd() {
            if (adData == null || activity == null || dialog != null) {
                return;
            }
            expressView = new NativeExpressView(activity, adData, adSlot);
            expressView.setAdListener(new AdListener() {
                @Override
                public void onEvent(AdEvent event) {
                    if (event.getType() == 106) {
                        closed = true;
                        if (dialog != null) dialog.dismiss();
                    }
                    if (listener != null) listener.onEvent(event);
                }
            });
            dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(expressView.getView());
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (!closed) {
                        closed = true;
                        if (listener != null) listener.onEvent(new AdEvent.AdEventBuilder(106).setAdInfo(adSlot).build());
                    }
                }
            });
            dialog.show();
            status = 0;
            if (listener != null) {
                listener.onEvent(new AdEvent.AdEventBuilder(113).setAdInfo(adSlot).build());
            }
        }

        @Override
        public void close() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public int getECPM() {
            return adData != null ? adData.getECPM() : 0;
        }

        @Override
        public void destroy() {
            super.destroy();
            closed = true;
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            if (expressView != null) {
                expressView.release();
            }
        }
    }
}
