package com.evlavio.main.yt;

import static com.seldenix.ssp.ad.api.YtServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.*;
import android.view.*;

import com.anythink.core.api.*;
import com.anythink.nativead.unitgroup.api.*;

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
        View[] view = new View[1];
        YtCustomerBanner banner = new YtCustomerBanner() {
            {
                mLoadListener = new ATCustomLoadListener() {
                    public void onAdDataLoaded() {
                    }

                    // a host that asks for the banner's view right away
                    public void onAdCacheLoaded(CustomNativeAd... nativeAds) {
                        view[0] = getBannerView();
                        run.events.add("onAdCacheLoaded");
                    }

                    public void onAdLoadError(String errorCode, String errorMsg) {
                        run.events.add("onAdLoadError");
                    }
                };
            }
        };
        Map<String, Object> extras = new HashMap<>();
        extras.put("app_id", "yt_app");
        extras.put("unit_id", "b1");
        banner.loadCustomNetworkAd(run.activity, extras, new HashMap<>());
        waitFor(() -> !run.events.isEmpty());
        assertEquals(Arrays.asList("onAdCacheLoaded"), run.events);
        assertNotNull(view[0]);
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
