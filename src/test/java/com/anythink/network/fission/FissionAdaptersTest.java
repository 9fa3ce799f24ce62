package com.anythink.network.fission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.*;
import android.view.*;
import android.widget.*;

import com.anythink.banner.api.*;
import com.anythink.core.api.*;
import com.anythink.interstitial.api.*;
import com.anythink.nativead.api.*;
import com.anythink.rewardvideo.api.*;
import com.anythink.splashad.api.*;
import com.zm.fissionsdk.api.FissionSdk;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FissionAdaptersTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> events.add(method.getName()) ? null : null));
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("FissionSdk").stream().anyMatch(l -> l.msg.equals(text));
    }

    private View lastChild(ViewGroup group) {
        return group.getChildAt(group.getChildCount() - 1);
    }

    @Before
    public void setUp() {
        System.setProperty("anythink.placements", getClass().getResource("/zm_placements.json").getPath());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ATSDK.init(activity, "app");
    }

    @After
    public void tearDown() {
        System.clearProperty("anythink.placements");
    }

    @Test
    public void splashBidsLoadsShowsAndDismisses() {
        ATSplashAd splash = new ATSplashAd(activity, "fs_splash", recorder(ATSplashExListener.class));
        splash.loadAd();
        assertTrue(logged("onBidSuccess fs-splash 100.0"));
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash.show(activity, container);
        ShadowLooper.idleMainLooper();
        lastChild(container).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(List.of("onAdLoaded", "onAdShow", "onAdClick", "onAdDismiss"), events);
    }

    @Test
    public void interstitialAndRewardShowOverTheActivity() {
        ATInterstitial inter = new ATInterstitial(activity, "fs_inter");
        inter.setAdListener(recorder(ATInterstitialListener.class));
        inter.load();
        inter.show(activity);
        lastChild(activity.findViewById(android.R.id.content)).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(List.of("onInterstitialAdLoaded", "onInterstitialAdVideoStart", "onInterstitialAdShow",
                "onInterstitialAdClicked", "onInterstitialAdVideoEnd", "onInterstitialAdClose"), events);

        events.clear();
        ATRewardVideoAd reward = new ATRewardVideoAd(activity, "fs_reward");
        reward.setAdListener(recorder(ATRewardVideoListener.class));
        reward.load();
        reward.show(activity);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(List.of("onRewardedVideoAdLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayEnd",
                "onReward", "onRewardedVideoAdClosed"), events);
    }

    @Test
    public void nativeBidReachesTheSdkAndTheAdReportsImpressionAndClick() {
        ATNative loader = new ATNative(activity, "fs_native", recorder(ATNativeNetworkListener.class));
        loader.makeAdRequest();
        assertTrue(logged("onBidSuccess fs-native 100.0"));
        NativeAd ad = loader.getNativeAd();
        ad.setNativeEventListener(recorder(ATNativeEventListener.class));
        ATNativeAdView adView = new ATNativeAdView(activity);
        TextView title = new TextView(activity);
        ad.renderAdContainer(adView, title);
        ATNativePrepareInfo info = new ATNativePrepareInfo();
        info.setClickViewList(Collections.singletonList(title));
        ad.prepare(adView, info);
        title.performClick();
        assertEquals(List.of("onNativeAdLoaded", "onAdImpressed", "onAdClicked"), events);
    }

    @Test
    public void configAndLoadErrors() {
        FissionSdk.init(activity, FsInitManager.getInstance().getFissionConfig(Map.of("app_id", "a",
                "app_token", "t", "app_name", "n", "channel_id", "c")), recorder(FissionSdk.InitCallback.class));
        assertTrue(logged("init appId=a appName=n channel=c"));

        ATRewardVideoAd reward = new ATRewardVideoAd(activity, "fs_reward_no_unit");
        reward.setAdListener(recorder(ATRewardVideoListener.class));
        reward.load();
        ATBannerView banner = new ATBannerView(activity); // reads "slot_id", which TopOn does not send
        banner.setPlacementId("fs_banner");
        banner.setBannerAdListener(recorder(ATBannerListener.class));
        banner.loadAd();
        assertEquals(List.of("onSuccess", "onRewardedVideoAdFailed", "onBannerFailed"), events);
    }
}
