package com.qy.sdk.bidding;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qy.sdk.common.api.AdActionHandler;
import com.qy.sdk.common.api.AdItem;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.request.ReportRequest;
import com.qy.sdk.touch.TouchGuard;
import com.qy.sdk.visibility.VisibilityChecker;
import com.qy.sdk.widget.QYContainer;

import org.json.JSONObject;

/**
 * Layer laid over a shown ad: filters touches (TouchGuard), checks that the ad is visible
 * (VisibilityChecker) and reports exposure and clicks with the prices.
 * mode: 0 splash, 1 native, 4/5 interstitial landscape/portrait.
 */
public class AdContainerView extends FrameLayout implements AdActionHandler {
    public int mode;
    public AdSlot adSlot;
    public TouchGuard touchGuard;
    public VisibilityChecker visibilityChecker = new VisibilityChecker();
    public Object renderData;
    public boolean exposed;

    public AdContainerView(Context context, int mode, AdSlot adSlot) {
        super(context);
        this.mode = mode;
        this.adSlot = adSlot;
        this.touchGuard = new TouchGuard(context);
    }

    /** a touch the guard refuses is taken here; the others go on to the ad below */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return touchGuard.shouldIntercept(ev);
    }

    /** lays this layer over the ad's container */
    public void show(ViewGroup container) {
        attachTo(container);
    }

    @Override
    public void attach(QYContainer container) {
        attachTo(container);
    }

    public void attachTo(ViewGroup container) {
        if (container == null || container == this || getParent() == container) {
            return;
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        container.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchGuard.setContainer(container);
    }

    public void start() {
        bringToFront();
    }

    @Override
    public void setDisplayMode(boolean scrolling) {
        touchGuard.setScrollEnabled(scrolling);
    }

    public void bindRenderData(Object data) {
        this.renderData = data;
    }

    /** lays the layer again over the ad that is now shown in the container (the ad may clear it or add over it) */
    public void onShown() {
        attachTo(touchGuard.container);
        start();
        onExposed();
    }

    public void reportShow() {
        onExposed();
    }

    @Override
    public void onExposed() {
        handleTrack(buildTrackUrl(null));
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onClosed() {
        destroy();
    }

    @Override
    public String buildClickUrl(Object clickData, int adEcpm, int adEcpm2, int bidEcpm) {
        JSONObject json = new JSONObject();
        try {
            json.put("m", mode);
            json.put("e", adEcpm);
            json.put("e2", adEcpm2);
            json.put("b", bidEcpm);
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    /** reports the click; true would keep it from the app's listener */
    @Override
    public boolean handleClick(String clickReport) {
        new ReportRequest("2", adSlot, clickReport).send();
        return false;
    }

    public String handleClick(Object extra, int adEcpm, int adEcpm2, int bidEcpm) {
        return buildClickUrl(extra, adEcpm, adEcpm2, bidEcpm);
    }

    public boolean interceptClick(String clickReport) {
        return handleClick(clickReport);
    }

    public String buildInstallUrl(Object clickData) {
        return buildClickUrl(clickData, 0, 0, 0);
    }

    public boolean handleInstall(String report) {
        return handleClick(report);
    }

    @Override
    public String buildTrackUrl(AdItem item) {
        View target = getParent() instanceof View ? (View) getParent() : this;
        JSONObject json = new JSONObject();
        try {
            json.put("m", mode);
            json.put("v", visibilityChecker.checkVisibility(target) ? 1 : 0);
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    /** reports the exposure once; true would keep it from the app's listener */
    @Override
    public boolean handleTrack(String trackReport) {
        if (!exposed) {
            exposed = true;
            new ReportRequest("1", adSlot, trackReport).send();
        }
        return false;
    }

    public String handleExposure(Object extra) {
        return buildTrackUrl(null);
    }

    public boolean interceptExposure(String trackReport) {
        return handleTrack(trackReport);
    }

    @Override
    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
