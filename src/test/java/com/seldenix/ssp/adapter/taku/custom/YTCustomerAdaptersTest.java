package com.seldenix.ssp.adapter.taku.custom;

import static com.seldenix.ssp.ad.api.YtServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.*;
import android.view.*;

import com.anythink.nativead.api.*;
import com.evlavio.main.*;
import com.seldenix.ssp.ad.api.*;

import java.util.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.*;

/** The YT SDK's TopOn adapters under the TopOn stand-in (yt-placements.json), the ad server on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YTCustomerAdaptersTest {
    private YtServer server;
    private TopOnRun run;

    @Before
    public void setUp() throws Exception {
        server = new YtServer();
        run = YtServer.topOn();
        String video = server.url("/v.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(2000, 0));
        server.ad("250", ",\"videoUrl\":\"" + video + "\"");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void splashAndBannerShowClickAndEnd() {
        YtServer.splash(run, "yt_splash");
        YtServer.banner(run, "yt_banner");
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow", "onAdClick", "onAdDismiss",
                "onBannerShow", "onBannerLoaded", "onBannerClicked", "onBannerClose"), run.events);
    }

    @Test
    public void bannerViewIsThereAsSoonAsTheLoadSucceeds() {
        View view = YtServer.bannerViewAtLoad(run, new YTCustomerBannerAdapter());
        assertEquals(Arrays.asList("onAdCacheLoaded"), run.events);
        assertNotNull(view);
    }

    @Test
    public void interstitialBidWinIsNoticedAndAnEarlyCloseClosesOnce() {
        YtServer.showInterstitial(run, "yt_interstitial_bid");
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdShow", "onInterstitialAdVideoStart",
                "onInterstitialAdClicked", "onInterstitialAdClose"), run.events);
        assertTrue(server.logs.indexOf("YTAdBiddingWinStage") >= 0);
    }

    @Test
    public void rewardPlaysToTheEndAndRewards() {
        YtServer.showReward(run, "yt_reward");
        assertEquals(Arrays.asList("onRewardedVideoAdLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayEnd",
                "onReward", "onRewardedVideoAdClosed"), run.events);
    }

    @Test
    public void nativeAndBiddingExpressFeedsShowAndClick() {
        server.ad("120", "");
        YtServer.feeds(run, "yt_native", "yt_express_bid");
        assertEquals(Arrays.asList("onNativeAdLoaded", "onNativeAdLoaded", "onAdImpressed", "onAdClicked", "onAdImpressed"), run.events);
        assertTrue(server.logs.indexOf("YTAdBiddingWinStage") >= 0);
    }

    @Test
    public void missingIdsUnknownFeedTypeAndServerErrorsFailTheLoad() {
        YtServer.interstitial(run, "yt_no_app");
        YtServer.interstitial(run, "yt_no_slot");
        new ATNative(run.activity, "yt_no_type", run.listener(ATNativeNetworkListener.class)).makeAdRequest();
        waitFor(() -> run.events.size() == 3);
        server.adStatus = 500;
        YtServer.reward(run, "yt_reward");
        waitFor(() -> run.events.size() == 4);
        assertEquals(Arrays.asList("onInterstitialAdLoadFail:应用id或广告位id为空，请检查聚合后台下发配置!",
                "onInterstitialAdLoadFail:广告位id为空，请检查聚合后台下发配置!",
                "onNativeAdLoadFail:未监测到原生广告类型标识，请检查聚合后台下发配置"), run.events.subList(0, 3));
        assertTrue(run.events.get(3), run.events.get(3).startsWith("onRewardedVideoAdFailed:http error 8899"));
    }
}
