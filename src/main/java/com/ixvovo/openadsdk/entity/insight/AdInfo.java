/*
 * Models one ad entry: scalar fields such as id, title, price and links, nested objects for app,
 * image, logo, video, layout, mini app and dspDisplay, and several lists of URL strings. BidInfo
 * holds a list of these under the key ad. Each field carries a JsonField key, repeated on its
 * getter and setter, and those keys are often shorter than the Java names, so trace a value by its
 * key rather than its field name.
 */
package com.ixvovo.openadsdk.entity.insight;

import com.ixvovo.openadsdk.entity.BaseInfo;
import com.talnobex.JsonField;

import java.util.List;
import java.util.Map;

public class AdInfo implements BaseInfo {
    /**
     * apk is an AdApkInfo with app name, package, version and download URL; it stays null unless
     * set.
     */
    @JsonField(name = "apk")
    public AdApkInfo apk;
    /**
     * The fields named with MonitorList hold plain URL strings under short keys such as cm, csm,
     * dfm and dsm; this class only stores them.
     */
    @JsonField(name = "cm")
    public List<String> cMonitorList;
    @JsonField(name = "crid")
    public String crid;
    @JsonField(name = "csm")
    public List<String> csmMonitorList;
    @JsonField(name = "dfm")
    public List<String> dFinishMonitorList;
    @JsonField(name = "dsm")
    public List<String> dStartMonitorList;
    /**
     * dpLink and ldpUrl are stored as given; nothing here checks that either is a well-formed
     * link.
     */
    @JsonField(name = "dp")
    public String dpLink;
    /**
     * Field and key names differ here: dpMonitorList sits under dp_sucess, so search by key, not
     * by field name, when tracing this value.
     */
    @JsonField(name = "dp_sucess")
    public List<String> dpMonitorList;
    /**
     * dspDisplay holds an AdDspDisplayInfo whose logo is a plain string, separate from the
     * AdLogoInfo in the logo field below.
     */
    @JsonField(name = "dspDisplay")
    public AdDspDisplayInfo dspDisplay;
    /**
     * ext maps string keys to string values; it stays null rather than empty unless assigned, so
     * readers must check for null.
     */
    @JsonField(name = "ext")
    public Map<String, String> ext;
    @JsonField(name = "id")
    public String id;
    @JsonField(name = "image")
    public AdImageInfo image;
    /**
     * layout, an AdLayoutInfo, nests a further AdInteractInfo, giving a three-level path from
     * AdInfo to the interact values.
     */
    @JsonField(name = "layout")
    public AdLayoutInfo layout;
    @JsonField(name = "ldp")
    public String ldpUrl;
    @JsonField(name = "logo")
    public AdLogoInfo logo;
    /**
     * The m-prefixed fields mLossMonitorList and mWinMonitorList sit under keys lurl and wurl, and
     * their accessors drop the prefix, as in getLossMonitorList.
     */
    @JsonField(name = "lurl")
    public List<String> mLossMonitorList;
    @JsonField(name = "wurl")
    public List<String> mWinMonitorList;
    @JsonField(name = "mini_app")
    public AdMiniAppInfo miniApp;
    @JsonField(name = "pm")
    public List<String> pMonitorList;
    @JsonField(name = "pid")
    public String pid;
    /**
     * price is a primitive double, so an unset price reads as 0.0, not null, and cannot be told
     * apart from a real zero.
     */
    @JsonField(name = "price")
    public double price;
    @JsonField(name = "sub_title")
    public String subTitle;
    /**
     * tMonitorList differs from the other monitor lists: each entry is an AdTmInfo pairing a url
     * with an int under key t.
     */
    @JsonField(name = "tm")
    public List<AdTmInfo> tMonitorList;
    @JsonField(name = "title")
    public String title;
    @JsonField(name = "video")
    public AdVideoInfo video;

    /**
     * Getters hand back the stored references, lists and maps included, so a caller changing a
     * returned list changes this object's list.
     */
    @JsonField(name = "apk")
    public AdApkInfo getApk() {
        return this.apk;
    }

    @JsonField(name = "crid")
    public String getCrid() {
        return this.crid;
    }

    @JsonField(name = "csm")
    public List<String> getCsmMonitorList() {
        return this.csmMonitorList;
    }

    @JsonField(name = "dp")
    public String getDpLink() {
        return this.dpLink;
    }

    @JsonField(name = "dp_sucess")
    public List<String> getDpMonitorList() {
        return this.dpMonitorList;
    }

    @JsonField(name = "dspDisplay")
    public AdDspDisplayInfo getDspDisplay() {
        return this.dspDisplay;
    }

    @JsonField(name = "ext")
    public Map<String, String> getExt() {
        return this.ext;
    }

    @JsonField(name = "id")
    public String getId() {
        return this.id;
    }

    @JsonField(name = "image")
    public AdImageInfo getImage() {
        return this.image;
    }

    @JsonField(name = "layout")
    public AdLayoutInfo getLayout() {
        return this.layout;
    }

    @JsonField(name = "ldp")
    public String getLdpUrl() {
        return this.ldpUrl;
    }

    @JsonField(name = "logo")
    public AdLogoInfo getLogo() {
        return this.logo;
    }

    @JsonField(name = "lurl")
    public List<String> getLossMonitorList() {
        return this.mLossMonitorList;
    }

    @JsonField(name = "mini_app")
    public AdMiniAppInfo getMiniApp() {
        return this.miniApp;
    }

    @JsonField(name = "pid")
    public String getPid() {
        return this.pid;
    }

    @JsonField(name = "price")
    public double getPrice() {
        return this.price;
    }

    @JsonField(name = "sub_title")
    public String getSubTitle() {
        return this.subTitle;
    }

    @JsonField(name = "title")
    public String getTitle() {
        return this.title;
    }

    @JsonField(name = "video")
    public AdVideoInfo getVideo() {
        return this.video;
    }

    @JsonField(name = "wurl")
    public List<String> getWinMonitorList() {
        return this.mWinMonitorList;
    }

    /**
     * Accessors for the single-letter-prefixed lists keep that letter lowercase after get or set,
     * as in getcMonitorList and setpMonitorList.
     */
    @JsonField(name = "cm")
    public List<String> getcMonitorList() {
        return this.cMonitorList;
    }

    @JsonField(name = "dfm")
    public List<String> getdFinishMonitorList() {
        return this.dFinishMonitorList;
    }

    @JsonField(name = "dsm")
    public List<String> getdStartMonitorList() {
        return this.dStartMonitorList;
    }

    @JsonField(name = "pm")
    public List<String> getpMonitorList() {
        return this.pMonitorList;
    }

    @JsonField(name = "tm")
    public List<AdTmInfo> gettMonitorList() {
        return this.tMonitorList;
    }

    /**
     * setApk stores the reference as given, with no copy or null check; the other setters that
     * assign their field follow the same pattern.
     */
    @JsonField(name = "apk")
    public void setApk(AdApkInfo apk) {
        this.apk = apk;
    }

    @JsonField(name = "crid")
    public void setCrid(String crid) {
        this.crid = crid;
    }

    @JsonField(name = "csm")
    public void setCsmMonitorList(List<String> csmMonitorList) {
        this.csmMonitorList = csmMonitorList;
    }

    @JsonField(name = "dp")
    public void setDpLink(String dpLink) {
        this.dpLink = dpLink;
    }

    @JsonField(name = "dp_sucess")
    public void setDpMonitorList(List<String> dpMonitorList) {
        this.dpMonitorList = dpMonitorList;
    }

    @JsonField(name = "dspDisplay")
    public void setDspDisplay(AdDspDisplayInfo dspDisplay) {
        this.dspDisplay = dspDisplay;
    }

    @JsonField(name = "ext")
    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    @JsonField(name = "id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonField(name = "image")
    public void setImage(AdImageInfo image) {
        this.image = image;
    }

    @JsonField(name = "layout")
    public void setLayout(AdLayoutInfo layout) {
        this.layout = layout;
    }

    @JsonField(name = "ldp")
    public void setLdpUrl(String ldpUrl) {
        this.ldpUrl = ldpUrl;
    }

    @JsonField(name = "logo")
    public void setLogo(AdLogoInfo logo) {
        this.logo = logo;
    }

    @JsonField(name = "lurl")
    public void setLossMonitorList(List<String> mLossMonitorList) {
        this.mLossMonitorList = mLossMonitorList;
    }

    @JsonField(name = "mini_app")
    public void setMiniApp(AdMiniAppInfo miniApp) {
        this.miniApp = miniApp;
    }

    @JsonField(name = "pid")
    public void setPid(String pid) {
        this.pid = pid;
    }

    @JsonField(name = "price")
    public void setPrice(double price) {
        this.price = price;
    }

    @JsonField(name = "sub_title")
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @JsonField(name = "title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonField(name = "video")
    public void setVideo(AdVideoInfo video) {
        this.video = video;
    }

    @JsonField(name = "wurl")
    public void setWinMonitorList(List<String> monitorList) {
    }

    @JsonField(name = "cm")
    public void setcMonitorList(List<String> cMonitorList) {
        this.cMonitorList = cMonitorList;
    }

    @JsonField(name = "dfm")
    public void setdFinishMonitorList(List<String> dFinishMonitorList) {
        this.dFinishMonitorList = dFinishMonitorList;
    }

    @JsonField(name = "dsm")
    public void setdStartMonitorList(List<String> dStartMonitorList) {
        this.dStartMonitorList = dStartMonitorList;
    }

    @JsonField(name = "pm")
    public void setpMonitorList(List<String> pMonitorList) {
        this.pMonitorList = pMonitorList;
    }

    @JsonField(name = "tm")
    public void settMonitorList(List<AdTmInfo> tMonitorList) {
        this.tMonitorList = tMonitorList;
    }
}
