package com.evvolin.topon.adapter;

import static org.junit.Assert.assertEquals;

import android.app.*;
import android.view.*;
import android.widget.*;

import com.anythink.banner.api.*;
import com.anythink.core.api.*;
import com.anythink.interstitial.api.*;
import com.anythink.nativead.api.*;
import com.anythink.rewardvideo.api.*;
import com.anythink.splashad.api.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MerakAdaptersTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout page;

    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> events.add(method.getName()) ? null : null));
    }

    private static View lastChild(ViewGroup group) {
        return group.getChildAt(group.getChildCount() - 1);
    }

    @Before
    public void setUp() {
        System.setProperty("anythink.placements", getClass().getResource("/zm_placements.json").getPath());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(page = new FrameLayout(activity));
        ATSDK.init(activity, "app");
    }

    @After
    public void tearDown() {
        System.clearProperty("anythink.placements");
    }

    @Test
    public void splashInterstitialAndRewardLoadShowAndEnd() {
        ATSplashAd splash = new ATSplashAd(activity, "ubix_splash", recorder(ATSplashExListener.class));
        splash.loadAd();
        splash.show(activity, page);
        lastChild(page).performClick();
        ATInterstitial inter = new ATInterstitial(activity, "ubix_inter"); // a bidding placement
        inter.setAdListener(recorder(ATInterstitialListener.class));
        inter.load();
        inter.show(activity);
        ATRewardVideoAd reward = new ATRewardVideoAd(activity, "ubix_reward");
        reward.setAdListener(recorder(ATRewardVideoListener.class));
        reward.load();
        reward.show(activity);
        lastChild(activity.findViewById(android.R.id.content)).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(List.of("onAdLoaded", "onAdShow", "onAdClick",
                "onInterstitialAdLoaded", "onInterstitialAdShow",
                "onRewardedVideoAdLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayClicked",
                "onAdDismiss", "onInterstitialAdClose",
                "onRewardedVideoAdPlayEnd", "onReward", "onRewardedVideoAdClosed"), events);
    }

    @Test
    public void bannerAndNativeAdsReportExposureClickAndClose() {
        ATBannerView banner = new ATBannerView(activity);
        banner.setPlacementId("ubix_banner");
        banner.setBannerAdListener(recorder(ATBannerListener.class));
        page.addView(banner);
        banner.loadAd();
        ShadowLooper.idleMainLooper();
        lastChild(banner).performClick();

        ATNative loader = new ATNative(activity, "ubix_native", recorder(ATNativeNetworkListener.class)); // no "isExpressAd"
        loader.makeAdRequest();
        NativeAd ad = loader.getNativeAd();
        ad.setNativeEventListener(recorder(ATNativeEventListener.class));
        ad.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo info) {
                events.add("onAdCloseButtonClick");
            }
        });
        ATNativeAdView adView = new ATNativeAdView(activity);
        TextView title = new TextView(activity), close = new TextView(activity);
        ad.renderAdContainer(adView, title);
        ATNativePrepareInfo info = new ATNativePrepareInfo();
        info.setClickViewList(Collections.singletonList(title));
        info.setCloseView(close);
        ad.prepare(adView, info);
        title.performClick();
        close.performClick();

        ATNative express = new ATNative(activity, "ubix_express", recorder(ATNativeNetworkListener.class));
        express.makeAdRequest();
        ad = express.getNativeAd();
        ad.setNativeEventListener(recorder(ATNativeEventListener.class));
        ATNativeAdView expressView = new ATNativeAdView(activity);
        page.addView(expressView);
        ad.renderAdContainer(expressView, null);
        ShadowLooper.idleMainLooper();
        lastChild(expressView).performClick();
        assertEquals(List.of("onBannerShow", "onBannerLoaded", "onBannerClicked",
                "onNativeAdLoaded", "onAdImpressed", "onAdClicked", "onAdCloseButtonClick",
                "onNativeAdLoaded", "onAdImpressed", "onAdClicked"), events);
    }

    @Test
    public void loadWithoutUnitIdFails() {
        ATRewardVideoAd reward = new ATRewardVideoAd(activity, "ubix_reward_no_unit");
        reward.setAdListener(recorder(ATRewardVideoListener.class));
        reward.load();
        assertEquals(List.of("onRewardedVideoAdFailed"), events);
    }
}
