/*
 * Gives callers one API over a single TemplateAd, so loading, showing and teardown all act on that
 * shared instance. Most methods forward to the ad or read its fields. The no-argument showAd first
 * finds a live Activity, and feeds ads are handed out as views through getAdView rather than shown
 * by the ad itself.
 */
package com.zenvero.advista.mob.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenvero.advista.entity.BidRequestEntity;
import com.zenvero.advista.entity.ErrorMsg;
import com.zenvero.advista.log.ALog;
import com.zenvero.advista.mob.ad.listener.AdListener;
import com.zenvero.advista.mob.view.BaseAdView;

import java.lang.ref.WeakReference;

/**
 * Ad control proxy that abstracts business operations.
 */
public class AdControllerProxy {
    /**
     * Every method reads or changes this ad's state directly.
     */
    public final TemplateAd templateAd;

    public AdControllerProxy(TemplateAd templateAd) {
        this.templateAd = templateAd;
    }

    public void destroyAd() {
        templateAd.destroy();
    }

    public boolean isReady() {
        return templateAd.ready;
    }

    /**
     * Tries the strong activity field, then the weak reference. If neither gives a live Activity,
     * or that Activity is finishing or destroyed, the listener (when set) receives error 70009 and
     * nothing is shown.
     */
    public void showAd() {
        Activity activity = templateAd.activity;
        if (activity == null && templateAd.activityRef != null) {
            activity = (Activity) templateAd.activityRef.get();
        }
        if (activity == null) {
            ALog.error("ADVISTA", "showAd(): no valid Activity available. If load was called with non-Activity Context, please use showAd(Activity activity)");
            AdListener listener = templateAd.adListener;
            if (listener != null) {
                listener.onShowError(70009, ErrorMsg.errorMessages.get(70009));
            }
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            ALog.error("ADVISTA", "showAd(): target Activity is destroyed, please use showAd(Activity activity)");
            AdListener listener = templateAd.adListener;
            if (listener != null) {
                listener.onShowError(70009, ErrorMsg.errorMessages.get(70009));
            }
            return;
        }
        templateAd.show(activity);
    }

    /**
     * Unlike showAd(), this passes the given Activity through with no null or liveness check.
     */
    public void showAd(Activity activity) {
        templateAd.show(activity);
    }

    public void showAd(ViewGroup container) {
        templateAd.show(container);
    }

    public void closeAd() {
        templateAd.close();
    }

    /**
     * The ad holds the listener strongly, but the data model holds it only weakly. Passing null
     * clears both.
     */
    public void setAdListener(AdListener listener) {
        templateAd.adListener = listener;
        AdDataModel dataModel = templateAd.dataModel;
        if (dataModel != null) {
            dataModel.adListenerRef = listener == null ? null : new WeakReference<>(listener);
        }
    }

    public boolean isShow() {
        return templateAd.shown;
    }

    public int getECPM() {
        return templateAd.dataProxy.getPrice();
    }

    public String getRequestId() {
        return templateAd.requestId;
    }

    /**
     * For feeds ads, each call prepares the view, marks the ad shown, adds it to the unshown LRU
     * cache and fires onFeedsShown, so repeated calls repeat these steps. Other scenes only return
     * the current adView.
     */
    public BaseAdView getAdView() {
        if (templateAd.scene == BidRequestEntity.SpaceScene.feeds) {
            templateAd.prepareView();
            templateAd.shown = true;
            AdUnshownLruCache.INSTANCE.add(new AdUnshownLruCache.TemplateAdEntry(templateAd));
            templateAd.onFeedsShown();
            ALog.debug("ADVISTA", "getAdView: feeds adView=" + templateAd.adView);
        }
        return templateAd.adView;
    }
}
