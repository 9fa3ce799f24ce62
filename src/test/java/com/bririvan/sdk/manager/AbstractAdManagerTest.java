package com.bririvan.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bririvan.sdk.ad.ChannelAd;
import com.bririvan.sdk.common.bean.TemplateAd;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.facade.DmServer;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AbstractAdManagerTest extends DmServer {

    final List<String> notices = new ArrayList<>();
    final AbstractAdManager manager = new AbstractAdManager() {
    };

    ChannelAd bid(String name, long price) {
        TemplateAd ad = new TemplateAd() {
            @Override
            public void biddingSuccess(long settle) {
                notices.add(name + " wins at " + settle);
            }

            @Override
            public void biddingFailedPrivate(List<UnionTracker.UnionDspTracker> losers, ChannelAdTracker tracker, long winPrice, DMAdBiddingCode code) {
                notices.add(name + " loses to " + winPrice);
                losers.add(UnionTracker.UnionDspTracker.newBuilder().setDspId(tracker.getDspId()).build());
            }
        };
        ad.setBidPrice(price);
        ChannelAdTracker tracker = new ChannelAdTracker();
        tracker.setDspId((int) price);
        return new ChannelAd(null, ad, tracker);
    }

    @Test
    public void highestBidWinsAtTheSecondPriceAndTheLosersAreReportedTogether() throws Exception {
        ChannelAd high = bid("a", 300);
        ChannelAd winner = manager.runAuction(app, 40001, Arrays.asList(bid("b", 120), high, bid("c", 200)), "slot", "t");
        assertSame(high, winner);
        assertEquals("slot", winner.getAdPosId());
        assertEquals(Arrays.asList("a wins at 200", "c loses to 300", "b loses to 300"), notices);
        await(() -> paths().contains("/union/lwin"));
    }

    @Test
    public void cachedWinnerStaysValidForItsSlot() {
        List<ChannelAd> cache = new ArrayList<>();
        manager.requestChannelAds(app, 20005, Arrays.asList(bid("a", 10)), cache, slot("feed"), "t");
        assertEquals(1, cache.size());
        assertTrue(cache.get(0).isValid());
        assertEquals("feed", cache.get(0).getAdPosId());
        assertEquals(null, manager.runAuction(app, 20005, new ArrayList<>(), "feed", "t"));
    }
}
