/*
 * Wraps one channel's loaded template ad together with its bid price, cache expiry, ad slot id,
 * render flag and result tracker. The constructor copies the channel name and bid price once, so
 * later changes on the channel or template ad are not reflected here. expireTime starts at 0, and
 * isValid stays false until refreshExpireTime has stamped a deadline. toString joins all fields
 * into one log line.
 */
package com.bririvan.sdk.ad;

import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.platform.base.AbstractChannel;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.settings.AdLoadSettings;

public class ChannelAd {
    public AbstractChannel channel;
    public DMTemplateAd templateAd;
    /**
     * Stays "" when the constructor receives a null channel.
     */
    public String channelName = "";
    /**
     * Stays 0 when the template ad is null; otherwise it is a snapshot of getBidPrice() taken at
     * construction.
     */
    public long bidPrice = 0;
    public long expireTime = 0; //有效期
    public String adPosId = ""; // 广告位id
    public boolean rendered = false;
    public ChannelAdTracker tracker; //渠道结果信息跟踪器

    public ChannelAd(AbstractChannel channel, DMTemplateAd tAd, ChannelAdTracker adTracker) {
        this.channel = channel;
        this.templateAd = tAd;
        if(channel != null){
            channelName = channel.name();
        }
        if(tAd != null) {
            this.bidPrice = tAd.getBidPrice();
        }
        tracker = adTracker;
    }

    public AbstractChannel getChannel() {
        return channel;
    }

    public DMTemplateAd getTemplateAd() {
        return templateAd;
    }

    public long getBidPrice() {
        return bidPrice;
    }

    public String getChannelName() {
        return channelName;
    }

    /**
     * True only after a refresh and before the deadline; for example, a refresh at t=1000 with
     * cacheExpireTime 5000 gives expireTime 6000, so the ad is valid while now < 6000.
     */
    public boolean isValid() {
        // expireTime 初始化值为 0
        return expireTime != 0 && System.currentTimeMillis() < expireTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void refreshExpireTime() {
        // cacheExpireTime is added to currentTimeMillis, so it must be in milliseconds; each call
        // restarts the window from now.
        this.expireTime = System.currentTimeMillis() + AdLoadSettings.cacheExpireTime;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public boolean isRendered() {
        return rendered;
    }

    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }

    public ChannelAdTracker getTracker() {
        return tracker;
    }

    @Override
    public String toString() {
        return "\n{ 渠道 : " + channelName + ", price : " + bidPrice + ", 广告位ID : " + adPosId +
                ", 有效期至 : " + ViewUtils.formatTime(expireTime) +
                ", 激励视频是否渲染成功 : " + rendered +
                ", ChannelAdTracker= " + tracker +
                ", channel= " + channel +
                ", DMTemplateAd= " + templateAd +
                '}';
    }

}
