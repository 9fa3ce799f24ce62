package com.evlavio.main.tb;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.evlavio.main.TopOnRun;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** TurboAd's ToBid adapters under the TopOn stand-in, through the WindMill client to the custom
 *  adapters the WindMill placements name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TbAdAdaptersTest {

    @Test
    public void interstitialRunsThroughWindMillToTheKuaishouCustomAdapter() throws Exception {
        TopOnRun run = new TopOnRun();
        run.interstitial("tb_interstitial").show(run.activity);
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdShow", "onInterstitialAdVideoStart",
                "onInterstitialAdClicked", "onInterstitialAdVideoEnd", "onInterstitialAdClose"), run.clickAndEnd());
    }

    @Test
    public void c2sBiddingInterstitialRunsThroughWindMillToTheJlCustomAdapter() throws Exception {
        TopOnRun run = new TopOnRun();
        run.interstitial("tb_interstitial_bid").show(run.activity);
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdShow", "onInterstitialAdVideoStart",
                "onInterstitialAdClicked", "onInterstitialAdClose"), run.clickAndEnd());
    }

    @Test
    public void bannerShowsInItsViewAndClicks() throws Exception {
        TopOnRun run = new TopOnRun();
        ATBannerView banner = new ATBannerView(run.activity);
        banner.setPlacementId("tb_banner");
        banner.setBannerAdListener(run.listener(ATBannerListener.class));
        run.container.addView(banner);
        banner.loadAd();
        run.await(2);
        assertEquals(Arrays.asList("onBannerLoaded", "onBannerShow", "onBannerClicked"), run.clickAndEnd());
    }

    @Test
    public void emptyUnitIdFailsTheLoad() throws Exception {
        TopOnRun run = new TopOnRun();
        run.interstitial("tb_no_unit");
        assertEquals(Collections.singletonList("onInterstitialAdLoadFail:TbAd appid or unitId is empty."), run.events);
    }
}
