/*
 * Mutable record of one channel ad: which DSP and app it belongs to, the SDK and channel slot ids,
 * the profit margin, prices, bid time, material and template id. AbstractChannel.addConfig fills
 * the first five fields, and ChannelBaseAd passes trackers to UnionReporter for win, loss,
 * impression and click reports.
 */
package com.bririvan.sdk.platform.bean;

import com.bririvan.sdk.common.proto.UnionTracker;

public class ChannelAdTracker {

    public int dspId;
    public String appId;
    public String dmCodeId;
    public String channelCodeId;
    public int profitMargin;
    /**
     * Stays 0 until a caller stores a value; toString labels price as the ad's original price and
     * bidPrice as the quote after the profit margin is taken off.
     */
    public long price;
    public long bidPrice;
    public long bidTs;
    /**
     * Starts as null, unlike the string ids, which the constructor sets to empty strings.
     */
    public UnionTracker.Material material;
    public int templateId;

    /**
     * Gives the string ids empty values instead of null; price, bidPrice, bidTs and templateId are
     * not set here and stay 0.
     */
    public ChannelAdTracker() {
        this.dspId = 0;//DSP ID 0
        this.appId = "";//APP ID
        this.dmCodeId = "";//广告位ID
        this.channelCodeId = "";//渠道广告位ID
        this.profitMargin = 0;//利润率
    }

    public int getDspId() {
        return dspId;
    }

    public void setDspId(int dspId) {
        this.dspId = dspId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDmCodeId() {
        return dmCodeId;
    }

    public void setDmCodeId(String dmCodeId) {
        this.dmCodeId = dmCodeId;
    }

    public String getChannelCodeId() {
        return channelCodeId;
    }

    public void setChannelCodeId(String channelCodeId) {
        this.channelCodeId = channelCodeId;
    }

    public int getProfitMargin() {
        return profitMargin;
    }

    public void setProfitMargin(int profitMargin) {
        this.profitMargin = profitMargin;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(long bidPrice) {
        this.bidPrice = bidPrice;
    }

    public long getBidTs() {
        return bidTs;
    }

    public void setBidTs(long bidTs) {
        this.bidTs = bidTs;
    }

    public UnionTracker.Material getMaterial() {
        return material;
    }

    public void setMaterial(UnionTracker.Material material) {
        this.material = material;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    /**
     * Used by the debug log in addConfig, so its output shows which slot, channel slot and margin
     * a request was matched to.
     */
    @Override
    public String toString() {
        return "ChannelAdTracker{" +
                "渠道Id=" + dspId +
                ", appId='" + appId + '\'' +
                ", Acme广告位ID='" + dmCodeId + '\'' +
                ", 渠道广告位ID='" + channelCodeId + '\'' +
                ", 利润率='" + profitMargin + '\'' +
                ", 当前广告原价=" + price +
                ", 扣掉利润率之后的报价=" + bidPrice +
                ", 出价时间戳=" + bidTs +
                ", 渠道广告信息=" + material +
                ", 广告模板ID=" + templateId +
                '}';
    }
}
