package com.bririvan.sdk.manager;

import android.content.Context;

import com.bririvan.sdk.ad.ChannelAd;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.interaction.UnionReporter;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.utils.OpenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聚合广告加载器的基类: 渠道竞价, 竞胜广告缓存, 渠道tracker
 */
public abstract class AbstractAdManager {

    /**
     * 低价过滤(原价低于2分钱不参与竞价)对所有渠道生效
     */
    public boolean isChannelFiltered(String channelName) {
        return true;
    }

    /**
     * 渠道请求情况的tracker
     */
    public UnionTracker.UnionDspTracker buildDspTracker(int dspId, ChannelAdTracker tracker) {
        if (tracker == null) {
            return UnionTracker.UnionDspTracker.newBuilder().setDspId(dspId).build();
        }
        return OpenUtils.createChannelTracker(tracker, "").toBuilder().setDspId(dspId).build();
    }

    /**
     * 出价渠道的tracker加入列表
     */
    public void addTracker(List<UnionTracker.UnionDspTracker> trackers, ChannelAdTracker tracker, String tag) {
        if (trackers != null && tracker != null) {
            trackers.add(OpenUtils.createChannelTracker(tracker, tag));
        }
    }

    /**
     * 渠道竞价: 出价最高的广告竞胜(结算价为竞败方的最高价), 其余渠道竞败, 竞败的渠道统一上报
     *
     * @return 竞胜的广告, 没有有效广告时为null
     */
    public ChannelAd runAuction(Context context, int templateId, List<ChannelAd> ads, String codeId, String tag) {
        List<ChannelAd> bids = new ArrayList<>();
        if (ads != null) {
            for (ChannelAd ad : ads) {
                if (ad != null && ad.getTemplateAd() != null) {
                    bids.add(ad);
                }
            }
        }
        if (bids.isEmpty()) {
            Logger.error(tag + "->没有参与竞价的广告");
            return null;
        }
        Collections.sort(bids, (a, b) -> Long.compare(b.getBidPrice(), a.getBidPrice()));
        ChannelAd winner = bids.get(0);
        long secondPrice = bids.size() > 1 ? bids.get(1).getBidPrice() : winner.getBidPrice();
        Logger.info(tag + "->竞胜渠道 : " + winner.getChannelName() + " , 报价 : " + winner.getBidPrice() + " , 结算价 : " + secondPrice);
        winner.setAdPosId(codeId);
        winner.getTemplateAd().biddingSuccess(secondPrice);

        List<UnionTracker.UnionDspTracker> losers = new ArrayList<>();
        for (int i = 1; i < bids.size(); i++) {
            ChannelAd loser = bids.get(i);
            loser.getTemplateAd().biddingFailedPrivate(losers, loser.getTracker(), winner.getBidPrice(), DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
        }
        if (!losers.isEmpty()) {
            UnionReporter.reportDspRequest(context, templateId, "https://track.sdk.example/union/lwin", codeId, losers, tag + "->竞价失败渠道列表->");
        }
        return winner;
    }

    /**
     * 缓存广告: 竞胜的广告放入缓存池, 有效期内下次请求直接返回
     */
    public void requestChannelAds(Context context, int templateId, List<ChannelAd> ads, List<ChannelAd> cache, DMAdConfig config, String tag) {
        ChannelAd winner = runAuction(context, templateId, ads, config.getCodeId(), tag);
        if (winner != null && cache != null) {
            winner.refreshExpireTime();
            cache.add(winner);
            Logger.debug(tag + "->加入缓存池 : " + winner);
        }
    }
}
