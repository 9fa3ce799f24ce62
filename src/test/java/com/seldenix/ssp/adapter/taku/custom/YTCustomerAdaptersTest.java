package com.seldenix.ssp.adapter.taku.custom;

import static com.seldenix.ssp.ad.api.YtServer.clickText;
import static com.seldenix.ssp.ad.api.YtServer.find;
import static com.seldenix.ssp.ad.api.YtServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashExListener;
import com.evlavio.main.TopOnRun;
import com.seldenix.ssp.ad.R;
import com.seldenix.ssp.ad.api.YtServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The YT SDK's TopOn adapters under the TopOn stand-in (placements in yt-placements.json), the ad
 *  server on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YTCustomerAdaptersTest {
    private YtServer server;
    private TopOnRun run;

    @Before
    public void setUp() throws Exception {
        server = new YtServer();
        run = YtServer.topOn();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String video() {
        String url = server.url("/v.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
        return ",\"videoUrl\":\"" + url + "\"";
    }

    @Test
    public void splashShowsClicksAndEnds() {
        server.ad("200", "");
        ATSplashAd splash = new ATSplashAd(run.activity, "yt_splash", run.listener(ATSplashExListener.class));
        splash.loadAd();
        waitFor(() -> run.events.size() == 1);
        splash.show(run.activity, run.container);
        shadowOf(Looper.getMainLooper()).idle();
        find(run.container, ImageView.class).performClick();
        idle(6);
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow", "onAdClick", "onAdDismiss"), run.events);
    }

    @Test
    public void bannerShowsClicksAndCloses() {
        server.ad("100", "");
        ATBannerView banner = new ATBannerView(run.activity);
        banner.setPlacementId("yt_banner");
        banner.setBannerAdListener(run.listener(ATBannerListener.class));
        run.container.addView(banner);
        banner.loadAd();
        waitFor(() -> run.events.size() == 2);
        find(banner, ImageView.class).performClick();
        clickText(banner, "X");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onBannerShow", "onBannerLoaded", "onBannerClicked", "onBannerClose"), run.events);
    }

    @Test
    public void interstitialBidWinsIsNoticedAndAnEarlyCloseClosesOnce() {
        server.ad("250", video());
        ATInterstitial interstitial = new ATInterstitial(run.activity, "yt_interstitial_bid");
        interstitial.setAdListener(run.listener(ATInterstitialListener.class));
        interstitial.load();
        waitFor(() -> run.events.size() == 1 && server.logs.indexOf("YTAdBiddingWinStage") >= 0);
        waitFor(interstitial::isAdReady);
        interstitial.show(run.activity);
        waitFor(() -> run.events.size() == 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.xml_interstitial_tv_close_cd).performClick();
        idle(1);
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdShow", "onInterstitialAdVideoStart",
                "onInterstitialAdClose"), run.events);
    }

    @Test
    public void rewardPlaysToTheEndAndRewards() {
        server.ad("300", video());
        ATRewardVideoAd reward = new ATRewardVideoAd(run.activity, "yt_reward");
        reward.setAdListener(run.listener(ATRewardVideoListener.class));
        reward.load();
        waitFor(() -> run.events.size() == 1);
        reward.show(run.activity);
        shadowOf(Looper.getMainLooper()).idle();
        idle(3);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "X");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onRewardedVideoAdLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayEnd",
                "onReward", "onRewardedVideoAdClosed"), run.events);
    }

    @Test
    public void nativeAndExpressFeedsShowAndClick() {
        server.ad("120", "");
        List<NativeAd> ads = new ArrayList<>();
        for (String placement : new String[]{"yt_native", "yt_express_bid"}) {
            ATNative loader = new ATNative(run.activity, placement, run.listener(ATNativeNetworkListener.class));
            loader.makeAdRequest();
            waitFor(() -> run.events.size() == ads.size() + 1);
            assertEquals("onNativeAdLoaded", run.events.get(ads.size()));
            ads.add(loader.getNativeAd());
        }
        ATNativeAdView nativeView = new ATNativeAdView(run.activity);
        ATNativeAdView expressView = new ATNativeAdView(run.activity);
        Button cta = new Button(run.activity);
        ATNativePrepareInfo info = new ATNativePrepareInfo();
        info.setClickViewList(new ArrayList<>(Arrays.asList(cta)));
        ads.get(0).setNativeEventListener(run.listener(ATNativeEventListener.class));
        ads.get(0).renderAdContainer(nativeView, cta);
        ads.get(0).prepare(nativeView, info);
        run.container.addView(nativeView);
        cta.performClick();
        ads.get(1).setNativeEventListener(run.listener(ATNativeEventListener.class));
        ads.get(1).renderAdContainer(expressView, null);
        run.container.addView(expressView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onNativeAdLoaded", "onNativeAdLoaded", "onAdImpressed", "onAdClicked", "onAdImpressed"), run.events);
        assertTrue(server.logs.indexOf("YTAdBiddingWinStage") >= 0);
    }

    @Test
    public void missingIdsUnknownFeedTypeAndServerErrorsFailTheLoad() {
        for (String placement : new String[]{"yt_no_app", "yt_no_slot"}) {
            ATInterstitial ad = new ATInterstitial(run.activity, placement);
            ad.setAdListener(run.listener(ATInterstitialListener.class));
            ad.load();
        }
        new ATNative(run.activity, "yt_no_type", run.listener(ATNativeNetworkListener.class)).makeAdRequest();
        waitFor(() -> run.events.size() == 3);
        server.adStatus = 500;
        ATRewardVideoAd reward = new ATRewardVideoAd(run.activity, "yt_reward");
        reward.setAdListener(run.listener(ATRewardVideoListener.class));
        reward.load();
        waitFor(() -> run.events.size() == 4);
        assertEquals("onInterstitialAdLoadFail:应用id或广告位id为空，请检查聚合后台下发配置!", run.events.get(0));
        assertEquals("onInterstitialAdLoadFail:广告位id为空，请检查聚合后台下发配置!", run.events.get(1));
        assertEquals("onNativeAdLoadFail:未监测到原生广告类型标识，请检查聚合后台下发配置", run.events.get(2));
        assertTrue(run.events.get(3), run.events.get(3).startsWith("onRewardedVideoAdFailed:http error 8899"));
    }
}
