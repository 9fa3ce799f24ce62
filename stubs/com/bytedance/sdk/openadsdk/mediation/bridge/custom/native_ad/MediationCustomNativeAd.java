// Stand-in for GroMore's MediationCustomNativeAd (com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad): one
// native ad of a custom loader, express (render, then getExpressView) or self-rendered (its material); its call*
// events go to the host that loaded it.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;

import java.util.List;
import java.util.Map;

public abstract class MediationCustomNativeAd {
    private boolean expressAd;
    private double biddingPrice = -1;
    private String title;
    private String description;
    private String actionText;
    private int adImageMode;
    private List<String> imageList;
    private Map<String, Object> mediaExtraInfo;
    private String source;
    private int interactionType;
    private MediationNativeAdAppInfo nativeAdAppInfo;
    private Events events;

    /** how the host hears the ad's events: "show", "click", "renderSuccess", "renderFail", "dislike..." */
    public interface Events {
        void onEvent(String event, String detail);
    }

    public final void setEvents(Events events) {
        this.events = events;
    }

    private void event(String event, String detail) {
        if (events != null) events.onEvent(event, detail);
    }

    public final void setExpressAd(boolean expressAd) {
        this.expressAd = expressAd;
    }

    public final boolean isExpressAd() {
        return expressAd;
    }

    public final void setBiddingPrice(double biddingPrice) {
        this.biddingPrice = biddingPrice;
    }

    public final double getBiddingPrice() {
        return biddingPrice;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public final void setAdImageMode(int adImageMode) {
        this.adImageMode = adImageMode;
    }

    public final void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public final void setMediaExtraInfo(Map<String, Object> mediaExtraInfo) {
        this.mediaExtraInfo = mediaExtraInfo;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public final void setNativeAdAppInfo(MediationNativeAdAppInfo nativeAdAppInfo) {
        this.nativeAdAppInfo = nativeAdAppInfo;
    }

    public String getVideoUrl() {
        return null;
    }

    public boolean hasDislike() {
        return false;
    }

    public void render() {
    }

    public View getExpressView() {
        return null;
    }

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public void onDestroy() {
    }

    public final void callAdShow() {
        event("show", null);
    }

    public final void callAdClick() {
        event("click", null);
    }

    public final void callRenderSuccess(float width, float height) {
        event("renderSuccess", null);
    }

    public final void callRenderFail(View view, int code, String message) {
        event("renderFail", code + " " + message);
    }

    public final void callDislikeShow() {
        event("dislikeShow", null);
    }

    public final void callDislikeSelected(int position, String value) {
        event("dislikeSelected", value);
    }

    public final void callDislikeCancel() {
        event("dislikeCancel", null);
    }
}
