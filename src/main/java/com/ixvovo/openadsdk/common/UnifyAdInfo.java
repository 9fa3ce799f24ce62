/*
 * Holds one unified ad: display fields, interaction settings, and lists of tracking URLs for
 * impressions, clicks, downloads, deep links, wins and losses. These are exposed through plain
 * getters and setters with no copying or validation. BaseExpressAd reads the extra info for the
 * price and the win and loss lists to build reports, so those must be set before win or loss is
 * called on the wrapper. This class's own bidding, view-registration and destroy methods do
 * nothing, and getImageList returns null.
 */
package com.ixvovo.openadsdk.common;

import android.view.View;
import android.view.ViewGroup;

import com.ixvovo.openadsdk.api.FanTiBidLossCode;
import com.ixvovo.openadsdk.api.IImageInfo;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.api.IVideoInfo;
import com.ixvovo.openadsdk.api.listener.INativeInteractionListener;
import com.ixvovo.openadsdk.entity.insight.AdApkInfo;
import com.ixvovo.openadsdk.entity.insight.AdDspDisplayInfo;
import com.ixvovo.openadsdk.entity.insight.AdInteractInfo;
import com.talnobex.ClickInfo;

import java.util.List;
import java.util.Map;

public class UnifyAdInfo implements INativeAd {
    public String source;
    public String title;
    public String subTitle;
    /**
     * Shared by reference with callers; BaseExpressAd.getPrice expects any "price" entry here to
     * be a Double.
     */
    public Map<String, Object> extraInfo;
    /**
     * Backs both getLogoUrl and getAdLogoUrl, so the two always return the same value.
     */
    public String logoUrl;
    public String ldpUrl;
    public IImageInfo imageInfo;
    public int imageMode;
    public int interactionType;
    public List<ClickInfo> clickInfoList;
    public List<String> impMonitorList;
    /**
     * Unlike the other monitor lists, playback monitors are IMonitorInfo objects rather than URL
     * strings.
     */
    public List<IMonitorInfo> playingMonitorList;
    public List<String> clickMonitorList;
    public List<String> downloadStartMonitorList;
    public List<String> downloadFinishMonitorList;
    public List<String> csmMonitorList;
    /**
     * Win and loss URLs may contain __MTYPE__ and ${AUCTION_PRICE}, which BaseExpressAd replaces
     * before reporting; loss URLs may also contain __LOSSREASON__.
     */
    public List<String> mWinMonitorList;
    public List<String> mLossMonitorList;
    public List<String> dpMonitorList;
    public String dpUrl;
    public AdInteractInfo mAdInteractInfo;
    public AdApkInfo adApkInfo;
    public AdDspDisplayInfo adDspDisplayInfo;
    /**
     * Kept as text; nothing in this class parses it.
     */
    public String splashShowTime;
    /**
     * Changed only through setHasExposed; no other method here writes it.
     */
    public boolean hasExposed;
    public IVideoInfo iVideoInfo;

    @Override
    public int getImageMode() {
        return imageMode;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return subTitle;
    }

    @Override
    public String getSource() {
        return source;
    }

    /**
     * Returns the stored map itself, so a caller's changes are seen by later readers such as
     * getPrice.
     */
    @Override
    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getLdpUrl() {
        return ldpUrl;
    }

    @Override
    public int getInteractionType() {
        return interactionType;
    }

    public List<ClickInfo> getClickInfoList() {
        return clickInfoList;
    }

    public List<String> getImpMonitorList() {
        return impMonitorList;
    }

    public List<IMonitorInfo> getPlayingMonitorList() {
        return playingMonitorList;
    }

    public List<String> getClickMonitorList() {
        return clickMonitorList;
    }

    public List<String> getDownloadStartMonitorList() {
        return downloadStartMonitorList;
    }

    public List<String> getDownloadFinishMonitorList() {
        return downloadFinishMonitorList;
    }

    public AdInteractInfo getAdInteractInfo() {
        return mAdInteractInfo;
    }

    public AdDspDisplayInfo getAdDspDisplayInfo() {
        return adDspDisplayInfo;
    }

    /**
     * Stores the given list itself, null included; BaseExpressAd reports an empty list when it
     * finds null here.
     */
    public void setWinMonitorList(List<String> winMonitorList) {
        mWinMonitorList = winMonitorList;
    }

    public void setLossMonitorList(List<String> lossMonitorList) {
        mLossMonitorList = lossMonitorList;
    }

    public List<String> getWinMonitorList() {
        return mWinMonitorList;
    }

    public List<String> getLossMonitorList() {
        return mLossMonitorList;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setDownloadStartMonitorList(List<String> downloadStartMonitorList) {
        this.downloadStartMonitorList = downloadStartMonitorList;
    }

    public void setDownloadFinishMonitorList(List<String> downloadFinishMonitorList) {
        this.downloadFinishMonitorList = downloadFinishMonitorList;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setExtraInfo(Map<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setLdpUrl(String ldpUrl) {
        this.ldpUrl = ldpUrl;
    }

    public void setImageInfo(IImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setClickInfoList(List<ClickInfo> clickInfoList) {
        this.clickInfoList = clickInfoList;
    }

    public void setImpMonitorList(List<String> impMonitorList) {
        this.impMonitorList = impMonitorList;
    }

    public void setPlayingMonitorList(List<IMonitorInfo> playingMonitorList) {
        this.playingMonitorList = playingMonitorList;
    }

    public void setClickMonitorList(List<String> clickMonitorList) {
        this.clickMonitorList = clickMonitorList;
    }

    public void setAdInteractInfo(AdInteractInfo mAdInteractInfo) {
        this.mAdInteractInfo = mAdInteractInfo;
    }

    public void setAdApkInfo(AdApkInfo adApkInfo) {
        this.adApkInfo = adApkInfo;
    }

    public AdApkInfo getAdApkInfo() {
        return adApkInfo;
    }

    public void setAdDspDisplayInfo(AdDspDisplayInfo adDspDisplayInfo) {
        this.adDspDisplayInfo = adDspDisplayInfo;
    }

    public void setSplashShowTime(String splashShowTime) {
        this.splashShowTime = splashShowTime;
    }

    @Override
    public String getAdLogoUrl() {
        return logoUrl;
    }

    @Override
    public IImageInfo getImageInfo() {
        return imageInfo;
    }

    /**
     * Always null; this class holds a single image, through imageInfo.
     */
    @Override
    public List<IImageInfo> getImageList() {
        return null;
    }

    @Override
    public IVideoInfo getVideoInfo() {
        return iVideoInfo;
    }

    public void setVideoInfo(IVideoInfo videoInfo) {
        this.iVideoInfo = videoInfo;
    }

    /**
     * All three overloads ignore their arguments, so this class attaches no click or view
     * handling.
     */
    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickableViews, INativeInteractionListener listener) {

    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickableViews, List<View> creativeViews, INativeInteractionListener listener) {

    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickableViews, List<View> varView, View closeView, INativeInteractionListener listener) {

    }

    public void setDpMonitorList(List<String> dpMonitorList) {
        this.dpMonitorList = dpMonitorList;
    }

    public List<String> getCsmMonitorList() {
        return csmMonitorList;
    }

    public void setCsmMonitorList(List<String> csmMonitorList) {
        this.csmMonitorList = csmMonitorList;
    }

    public List<String> getDpMonitorList() {
        return dpMonitorList;
    }

    public String getDpUrl() {
        return dpUrl;
    }

    public void setDpUrl(String dpUrl) {
        this.dpUrl = dpUrl;
    }

    /**
     * Empty here; BaseExpressAd.win and loss read this object's win and loss lists and do the
     * reporting.
     */
    @Override
    public void win(Double secondPrice) {

    }

    @Override
    public void loss(Double highPrice, FanTiBidLossCode lossCode) {

    }

    @Override
    public void destroy() {

    }

    /**
     * Accessor over the field of the same name.
     */
    public boolean hasExposed() {
        return hasExposed;
    }

    public void setHasExposed(boolean hasExposed) {
        this.hasExposed = hasExposed;
    }

    public String getSplashShowTime() {
        return splashShowTime;
    }
}
