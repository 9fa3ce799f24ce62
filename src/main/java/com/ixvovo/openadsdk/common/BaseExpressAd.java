/*
 * Wraps a native ad as a template ad and reports bidding results for it. win and loss first flush
 * ExposeReporter. Then, only when the wrapped ad is a UnifyAdInfo, they fill placeholders in its
 * win or loss monitor URLs and pass the list to ExposeReporter.report. Rendering, showing and
 * destroying do nothing at this level, and getAdView returns null.
 */
package com.ixvovo.openadsdk.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixvovo.openadsdk.api.FanTiBidLossCode;
import com.ixvovo.openadsdk.api.ICreativeAd;
import com.ixvovo.openadsdk.api.IExpressAd;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;
import com.talnobex.ExposeReporter;
import com.talnobex.SdkLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseExpressAd<T extends INativeAd, L extends ITemplateInteractionListener> implements
        IExpressAd<T, L> {
    public T mNativeAd;
    public L listener;

    public BaseExpressAd(T nativeAd) {
        mNativeAd = nativeAd;
    }

    @Override
    public void win(Double secondPrice) {
        ExposeReporter.flush();

        final ICreativeAd creative = mNativeAd;
        final double winPrice = getPrice(); // the ad's own price, not the argument
        if (creative == null) {
            return;
        }

        if (creative instanceof UnifyAdInfo) {
            SdkLog.d("ExposeManager", "reportWinEvent ... winPrice = " + winPrice);

            // Placeholders are replaced with replaceAll, which treats the pattern as a regular
            // expression, hence the escaped dollar sign and braces. A null or empty list still
            // leads to reporting an empty list.
            List<String> monitorUrls = ((UnifyAdInfo) creative).getWinMonitorList();
            List<String> instantUrls = new ArrayList<>();
            if (monitorUrls != null && monitorUrls.size() > 0) {
                for (String url : monitorUrls) {
                    url = url.replaceAll("__MTYPE__", "win");
                    url = url.replaceAll("\\$\\{AUCTION_PRICE\\}", ExposeReporter.formatPrice(winPrice));
                    instantUrls.add(url);
                }
            }
            ExposeReporter.report(instantUrls);
        }
    }

    @Override
    public void loss(Double highPrice, FanTiBidLossCode lossCode) {
        ExposeReporter.flush();

        final ICreativeAd creative = mNativeAd;
        // lossCode and highPrice are used before the null check on the ad, so both must be
        // non-null; a null highPrice fails when unboxed.
        final String loseReason = lossCode.value();
        final double auctionPrice = highPrice;
        if (creative == null) {
            return;
        }

        if (creative instanceof UnifyAdInfo) {
            SdkLog.d("ExposeManager", "reportLossEvent ... ");

            List<String> monitorUrls = ((UnifyAdInfo) creative).getLossMonitorList();
            List<String> instantUrls = new ArrayList<>();
            if (monitorUrls != null && monitorUrls.size() > 0) {
                for (String url : monitorUrls) {
                    url = url.replaceAll("__MTYPE__", "loss");
                    url = url.replaceAll("__LOSSREASON__", loseReason);
                    url = url.replaceAll("\\$\\{AUCTION_PRICE\\}", ExposeReporter.formatPrice(auctionPrice));
                    instantUrls.add(url);
                }
            }
            ExposeReporter.report(instantUrls);
        }
    }

    @Override
    public View getAdView(Context context) {
        return null;
    }

    @Override
    public void setInteractionListener(L templateListener) {
        this.listener = templateListener;
    }

    @Override
    public void showAd(ViewGroup expressContainer, Context context) {

    }

    @Override
    public void startRender() {

    }

    @Override
    public Map<String, Object> getExtInfo() {
        if (mNativeAd != null) {
            return mNativeAd.getExtraInfo();
        }
        return null;
    }

    @Override
    public void destroy() {

    }

    /**
     * Reads the "price" entry from the ad's extra info and casts it to Double, so a value of any
     * other type throws ClassCastException. Missing extra info, a missing key or a null value give
     * 0. For example, an extra map holding price 12.5 yields 12.5, which win then formats into the
     * auction price placeholder.
     */
    public double getPrice() {
        Map<String, Object> extra = getExtInfo();
        if (extra != null && extra.containsKey("price")) {
            Object priceObj = extra.get("price");
            if (priceObj != null) {
                return (Double) priceObj;
            }
        }
        return 0;
    }
}
