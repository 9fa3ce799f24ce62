// Stand-in for TopOn/AnyThink's CustomNativeAd (com.anythink.nativead.unitgroup.api): one native ad of an adapter:
// its material (set by the adapter or overridden getters), its views, and the notify* events it sends the host.
package com.anythink.nativead.unitgroup.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;

import java.util.List;
import java.util.UUID;

public abstract class CustomNativeAd implements ATNativeAdInfo {
    /** "1": video, "2": image */
    protected String mAdSourceType;

    private String title;
    private String descriptionText;
    private String iconImageUrl;
    private String mainImageUrl;
    private int mainImageWidth;
    private int mainImageHeight;
    private String callToActionText;
    private List<String> imageUrlList;
    private String adChoiceIconUrl;
    private String videoUrl;
    private int nativeInteractionType;
    private ATAdAppInfo adAppInfo;
    private final String showId = UUID.randomUUID().toString();
    private HostListener hostListener;

    /** how the host hears the ad's events (set by the host's NativeAd) */
    public interface HostListener {
        void onAdImpressed();

        void onAdClicked();

        void onAdDislikeClick();
    }

    public final void setHostListener(HostListener hostListener) {
        this.hostListener = hostListener;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public final void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public final void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public final void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public final void setMainImageWidth(int mainImageWidth) {
        this.mainImageWidth = mainImageWidth;
    }

    public final void setMainImageHeight(int mainImageHeight) {
        this.mainImageHeight = mainImageHeight;
    }

    private int videoWidth;
    private int videoHeight;
    private String adFrom;

    public final void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public final void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public final void setAdFrom(String adFrom) {
        this.adFrom = adFrom;
    }

    public final void setCallToActionText(String callToActionText) {
        this.callToActionText = callToActionText;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public final void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public final void setAdChoiceIconUrl(String adChoiceIconUrl) {
        this.adChoiceIconUrl = adChoiceIconUrl;
    }

    public final void setNativeInteractionType(int nativeInteractionType) {
        this.nativeInteractionType = nativeInteractionType;
    }

    public int getNativeAdInteractionType() {
        return nativeInteractionType;
    }

    public final void setAdAppInfo(ATAdAppInfo adAppInfo) {
        this.adAppInfo = adAppInfo;
    }

    public ATAdAppInfo getAdAppInfo() {
        return adAppInfo;
    }

    public String getAdFrom() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public double getAppPrice() {
        return 0;
    }

    public double getVideoProgress() {
        return 0;
    }

    public final String getShowId() {
        return showId;
    }

    public boolean isValid() {
        return true;
    }

    public boolean isNativeExpress() {
        return false;
    }

    /** express ads return their rendered view; self-rendered ones their video view, if any */
    public View getAdMediaView(Object... objects) {
        return null;
    }

    public ViewGroup getCustomAdContainer() {
        return null;
    }

    @Override
    public void registerListener(View view, AdPrepareInfo adPrepareInfo) {
    }

    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
    }

    public void clear(View view) {
    }

    public void destroy() {
    }

    public void onResume() {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void setVideoMute(boolean mute) {
    }

    public void registerDownloadConfirmListener() {
    }

    public final void notifyAdImpression() {
        if (hostListener != null) hostListener.onAdImpressed();
    }

    public final void notifyAdClicked() {
        if (hostListener != null) hostListener.onAdClicked();
    }

    public final void notifyAdDislikeClick() {
        if (hostListener != null) hostListener.onAdDislikeClick();
    }

    public final void notifyAdVideoStart() {
    }

    public final void notifyAdVideoEnd() {
    }

    public final void notifyAdVideoVideoPlayFail(String errorCode, String errorMsg) {
    }

    public final void notifyDownloadConfirm(Context context, View clickView, ATNetworkConfirmInfo networkConfirmInfo) {
    }
}
