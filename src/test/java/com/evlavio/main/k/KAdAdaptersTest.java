package com.evlavio.main.k;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashExListener;
import com.evlavio.main.TopOnRun;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** TurboAd's Kuaishou adapters under the TopOn stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KAdAdaptersTest {

    @Test
    public void splashShowsInTheContainerAndDismisses() throws Exception {
        TopOnRun run = new TopOnRun();
        ATSplashAd splash = new ATSplashAd(run.activity, "k_splash", run.listener(ATSplashExListener.class));
        splash.loadAd();
        run.await(1);
        splash.show(run.activity, run.container);
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow", "onAdClick", "onAdDismiss"), run.clickAndEnd());
    }

    @Test
    public void interstitialShowsOverTheActivityAndCloses() throws Exception {
        TopOnRun run = new TopOnRun();
        run.interstitial("k_interstitial").show(run.activity);
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdShow", "onInterstitialAdVideoStart",
                "onInterstitialAdClicked", "onInterstitialAdVideoEnd", "onInterstitialAdClose"), run.clickAndEnd());
    }

    @Test
    public void c2sBiddingRewardLoadsShowsAndRewards() throws Exception {
        TopOnRun run = new TopOnRun();
        run.reward("k_reward_bid").show(run.activity);
        assertEquals(Arrays.asList("onRewardedVideoAdLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayClicked",
                "onRewardedVideoAdPlayEnd", "onReward", "onRewardedVideoAdClosed"), run.clickAndEnd());
    }

    @Test
    public void missingUnitIdOrNoAdFailsTheLoad() throws Exception {
        TopOnRun run = new TopOnRun();
        run.interstitial("k_no_unit");
        run.reward("k_no_ad");
        assertEquals(Arrays.asList("onInterstitialAdLoadFail:应用id或广告位id为空，请检查聚合后台下发配置!",
                "onRewardedVideoAdFailed:posId is empty"), run.await(2));
    }
}
