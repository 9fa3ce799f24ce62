package com.evlavio.main.tb;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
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

    private static ATInterstitial interstitial(TopOnRun run, String placement) throws InterruptedException {
        ATInterstitial ad = new ATInterstitial(run.activity, placement);
        ad.setAdListener(run.listener(ATInterstitialListener.class));
        ad.load();
        run.await(1);
        return ad;
    }

    @Test
    public void interstitialRunsThroughWindMillToTheKuaishouCustomAdapter() throws Exception {
        TopOnRun run = new TopOnRun();
        interstitial(run, "tb_interstitial").show(run.activity);
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdShow", "onInterstitialAdVideoStart",
                "onInterstitialAdClicked", "onInterstitialAdVideoEnd", "onInterstitialAdClose"), run.clickAndEnd());
    }

    @Test
    public void c2sBiddingInterstitialRunsThroughWindMillToTheJlCustomAdapter() throws Exception {
        TopOnRun run = new TopOnRun();
        interstitial(run, "tb_interstitial_bid").show(run.activity);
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
        interstitial(run, "tb_no_unit");
        assertEquals(Collections.singletonList("onInterstitialAdLoadFail:TbAd appid or unitId is empty."), run.events);
    }
}
