package com.evlavio.main.g;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evlavio.main.TopOnRun;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** TurboAd's GDT adapters under the TopOn stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GAdAdaptersTest {

    @Test
    public void interstitialLoadsWhenRenderedShowsAndCloses() throws Exception {
        TopOnRun run = new TopOnRun();
        run.interstitial("g_interstitial").show(run.activity);
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdShow", "onInterstitialAdVideoStart",
                "onInterstitialAdClicked", "onInterstitialAdVideoEnd", "onInterstitialAdClose"), run.clickAndEnd());
    }

    @Test
    public void c2sBiddingRewardLoadsOnAWorkerStartsOnceAndRewards() throws Exception {
        TopOnRun run = new TopOnRun();
        run.reward("g_reward_bid").show(run.activity);
        assertEquals(Arrays.asList("onRewardedVideoAdLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayClicked",
                "onRewardedVideoAdPlayEnd", "onReward", "onRewardedVideoAdClosed"), run.clickAndEnd());
    }

    @Test
    public void emptyAppIdFailsTheLoad() throws Exception {
        TopOnRun run = new TopOnRun();
        run.interstitial("g_no_app");
        assertEquals(Collections.singletonList("onInterstitialAdLoadFail:GDT appid or unitId is empty."), run.await(1));
    }
}
