package com.evlavio.main.yt;

import static com.seldenix.ssp.ad.api.YtServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.*;
import android.view.*;

import com.evlavio.main.*;
import com.seldenix.ssp.ad.api.*;

import java.util.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;

/** TurboAd's YT adapters under the TopOn stand-in (yt-placements.json), the YT ad server on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YtAdaptersTest {
    private YtServer server;
    private TopOnRun run;

    @Before
    public void setUp() throws Exception {
        server = new YtServer();
        run = YtServer.topOn();
        server.ad("180", "");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void splashAndBiddingBannerShowClickAndEnd() {
        YtServer.splash(run, "ev_splash");
        YtServer.banner(run, "ev_banner_bid");
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow", "onAdClick", "onAdDismiss",
                "onBannerShow", "onBannerLoaded", "onBannerClicked", "onBannerClose"), run.events);
    }

    @Test
    public void bannerViewIsThereAsSoonAsTheLoadSucceeds() {
        View view = YtServer.bannerViewAtLoad(run, new YtCustomerBanner());
        assertEquals(Arrays.asList("onAdCacheLoaded"), run.events);
        assertNotNull(view);
    }

    @Test
    public void interstitialAndRewardShowAndEnd() {
        YtServer.showInterstitial(run, "ev_interstitial");
        YtServer.showReward(run, "ev_reward");
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdShow", "onInterstitialAdClicked",
                "onInterstitialAdClose", "onRewardedVideoAdLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayEnd",
                "onReward", "onRewardedVideoAdClosed"), run.events);
    }

    @Test
    public void nativeAndExpressFeedsShowAndClick() {
        YtServer.feeds(run, "ev_native", "ev_express");
        assertEquals(Arrays.asList("onNativeAdLoaded", "onNativeAdLoaded", "onAdImpressed", "onAdClicked", "onAdImpressed"), run.events);
    }

    @Test
    public void missingUnitIdAndServerErrorsFailTheLoad() {
        YtServer.interstitial(run, "ev_no_unit");
        waitFor(() -> run.events.size() == 1);
        server.ad = "{\"code\":40001,\"msg\":\"no such slot\"}";
        YtServer.reward(run, "ev_reward");
        waitFor(() -> run.events.size() == 2);
        assertEquals(Arrays.asList("onInterstitialAdLoadFail:应用id或广告位did为空，请检查聚合后台下发配置!",
                "onRewardedVideoAdFailed:no such slot"), run.events);
    }
}
