package com.qy.sdk.bidding;

import android.content.Context;

import com.qy.sdk.config.AdError;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.bid.AdPriceSource;
import com.qy.sdk.core.bid.AdReporter;
import com.qy.sdk.core.report.ResultReportTask;
import com.qy.sdk.core.util.RequestTracker;

import org.json.JSONObject;

/**
 * Steps of a slot's request that a format reports (start, bid, show, click, error); the price
 * strategy (AdReporter) is the subclass's.
 */
public abstract class BaseBidController implements AdReporter {
    public Context context;
    public AdSlot adSlot;
    public AdPriceSource priceSource;
    public int ecpm;
    public boolean bidWon;
    /** the last rule that refused a request */
    public AdError lastError;

    public BaseBidController(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    public void bindAdView(AdPriceSource adView) {
        setAdInfo(adView);
    }

    public void setAdView(AdPriceSource adView) {
        setAdInfo(adView);
    }

    /** the request starts */
    public void reportLoad() {
        if (adSlot != null) {
            RequestTracker.start(adSlot.requestMode, adSlot.requestTag);
        }
        buildLoadReport(0, 0);
    }

    public void onRequestStart() {
        reportLoad();
    }

    public void reportLoad(AdSlot slot) {
    }

    /** the ad came back with a price: run the price strategy */
    public void reportBid(int result, int price) {
        bidWon = updateEcpm();
        if (bidWon) {
            applyBidPrice();
        }
    }

    public boolean isBidWon() {
        return bidWon;
    }

    public boolean isBidSuccess() {
        return bidWon;
    }

    /** a won ad may show once: counts the show */
    public boolean canShow() {
        if (!bidWon) {
            return false;
        }
        onShow();
        return true;
    }

    /** the request rules allow a request */
    public boolean isReady() {
        lastError = null;
        return checkRequestLimit();
    }

    public void onLoadFailed() {
        bidWon = false;
    }

    public void reportFinish() {
        reportLoss();
    }

    public void reportClick() {
        reportResult(2, getPrice());
    }

    public int getBidEcpm() {
        return getPrice();
    }

    public void reportError(AdError error, int ecpm) {
        onAdError(error, ecpm);
    }

    public void reportError(AdSlot slot, int code, String msg, int ecpm) {
        JSONObject json = new JSONObject();
        try {
            json.put("nm", 0);
            json.put("ec", code);
            json.put("em", msg);
            json.put("ap", ecpm);
        } catch (Throwable ignored) {
        }
        new ResultReportTask(slot, json.toString()).send();
    }

    public void reportLimitError(AdSlot slot, int code, String msg) {
        lastError = new AdError(code, msg);
        reportError(slot, code, msg, 0);
    }
}
