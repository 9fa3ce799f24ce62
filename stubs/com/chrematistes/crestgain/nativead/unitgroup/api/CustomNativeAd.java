// Stand-in for the CMC mediation host's CustomNativeAd (com.chrematistes.crestgain.nativead.unitgroup.api): one native
// ad of an adapter: its material (set or overridden getters), its views, and the notify* events it sends the host.
package com.chrematistes.crestgain.nativead.unitgroup.api;

import android.view.View;

import com.chrematistes.crestgain.core.api.CMCAdAppInfo;
import com.chrematistes.crestgain.nativead.api.CMCNativePrepareInfo;

import java.util.List;

public abstract class CustomNativeAd {
    /** "1": video, "2": image */
    protected String mAdSourceType;
    private List<String> imageUrlList;
    private String videoUrl;
    private EventListener eventListener;

    /** how the host hears the ad's events */
    public interface EventListener {
        void onEvent(String event);
    }

    public final void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public final void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isNativeExpress() {
        return false;
    }

    /** express ads return their rendered view */
    public View getAdMediaView(Object... objects) {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getDescriptionText() {
        return null;
    }

    public String getCallToActionText() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getAdFrom() {
        return null;
    }

    public CMCAdAppInfo getAdAppInfo() {
        return null;
    }

    public int getNativeAdInteractionType() {
        return 0;
    }

    public void prepare(View view, CMCNativePrepareInfo prepareInfo) {
    }

    public void destroy() {
    }

    public final void notifyAdImpression() {
        if (eventListener != null) eventListener.onEvent("impression");
    }

    public final void notifyAdClicked() {
        if (eventListener != null) eventListener.onEvent("click");
    }

    public final void notifyAdDislikeClick() {
        if (eventListener != null) eventListener.onEvent("dislike");
    }
}
