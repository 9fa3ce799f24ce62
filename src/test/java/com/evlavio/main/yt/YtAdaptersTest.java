package com.evlavio.main.yt;

import static com.seldenix.ssp.ad.api.YtServer.clickText;
import static com.seldenix.ssp.ad.api.YtServer.find;
import static com.seldenix.ssp.ad.api.YtServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;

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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** TurboAd's YT adapters under the TopOn stand-in (placements in yt-placements.json), the YT ad
 *  server on this machine. */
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
    public void splashAndBiddingBannerShowAndClick() {
        ATSplashAd splash = new ATSplashAd(run.activity, "ev_splash", run.listener(ATSplashExListener.class));
        splash.loadAd();
        waitFor(() -> run.events.size() == 1);
        splash.show(run.activity, run.container);
        shadowOf(Looper.getMainLooper()).idle();
        find(run.container, ImageView.class).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ATBannerView banner = new ATBannerView(run.activity);
        banner.setPlacementId("ev_banner_bid");
        banner.setBannerAdListener(run.listener(ATBannerListener.class));
        run.container.addView(banner);
        banner.loadAd();
        waitFor(() -> run.events.size() == 6);
        find(banner, ImageView.class).performClick();
        clickText(banner, "X");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow", "onAdClick", "onAdDismiss",
                "onBannerShow", "onBannerLoaded", "onBannerClicked", "onBannerClose"), run.events);
    }

    @Test
    public void interstitialAndRewardShowAndEnd() {
        ATInterstitial interstitial = new ATInterstitial(run.activity, "ev_interstitial");
        interstitial.setAdListener(run.listener(ATInterstitialListener.class));
        interstitial.load();
        waitFor(() -> run.events.size() == 1);
        waitFor(interstitial::isAdReady);
        interstitial.show(run.activity);
        waitFor(() -> run.events.size() == 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.express_show_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.xml_interstitial_tv_close_cd).performClick();
        ATRewardVideoAd reward = new ATRewardVideoAd(run.activity, "ev_reward");
        reward.setAdListener(run.listener(ATRewardVideoListener.class));
        reward.load();
        waitFor(() -> run.events.size() == 5);
        reward.show(run.activity);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "X");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdShow", "onInterstitialAdClicked",
                "onInterstitialAdClose", "onRewardedVideoAdLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayEnd",
                "onReward", "onRewardedVideoAdClosed"), run.events);
    }

    @Test
    public void nativeAndExpressFeedsShowAndClick() {
        ArrayList<NativeAd> ads = new ArrayList<>();
        for (String placement : new String[]{"ev_native", "ev_express"}) {
            ATNative loader = new ATNative(run.activity, placement, run.listener(ATNativeNetworkListener.class));
            loader.makeAdRequest();
            waitFor(() -> run.events.size() == ads.size() + 1);
            ads.add(loader.getNativeAd());
        }
        ATNativeAdView nativeView = new ATNativeAdView(run.activity);
        Button cta = new Button(run.activity);
        ATNativePrepareInfo info = new ATNativePrepareInfo();
        info.setClickViewList(new ArrayList<>(Arrays.asList(cta)));
        ads.get(0).setNativeEventListener(run.listener(ATNativeEventListener.class));
        ads.get(0).renderAdContainer(nativeView, cta);
        ads.get(0).prepare(nativeView, info);
        run.container.addView(nativeView);
        cta.performClick();
        ATNativeAdView expressView = new ATNativeAdView(run.activity);
        ads.get(1).setNativeEventListener(run.listener(ATNativeEventListener.class));
        ads.get(1).renderAdContainer(expressView, null);
        run.container.addView(expressView);
        assertEquals(Arrays.asList("onNativeAdLoaded", "onNativeAdLoaded", "onAdImpressed", "onAdClicked", "onAdImpressed"), run.events);
    }

    @Test
    public void missingUnitIdAndServerErrorsFailTheLoad() {
        ATInterstitial interstitial = new ATInterstitial(run.activity, "ev_no_unit");
        interstitial.setAdListener(run.listener(ATInterstitialListener.class));
        interstitial.load();
        waitFor(() -> run.events.size() == 1);
        server.ad = "{\"code\":40001,\"msg\":\"no such slot\"}";
        ATRewardVideoAd reward = new ATRewardVideoAd(run.activity, "ev_reward");
        reward.setAdListener(run.listener(ATRewardVideoListener.class));
        reward.load();
        waitFor(() -> run.events.size() == 2);
        assertEquals(Arrays.asList("onInterstitialAdLoadFail:应用id或广告位did为空，请检查聚合后台下发配置!",
                "onRewardedVideoAdFailed:no such slot"), run.events);
    }
}
