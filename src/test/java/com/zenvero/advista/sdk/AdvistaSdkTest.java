package com.zenvero.advista.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zenvero.advista.AdvistaCrashHandler;
import com.zenvero.advista.log.LogManager;
import com.zenvero.advista.log.LogUtils;
import com.zenvero.advista.mob.ad.AdControllerProxy;
import com.zenvero.advista.mob.ad.listener.RewardAdListener;
import com.zenvero.advista.mob.ad.self.NativeAdEventListener;
import com.zenvero.advista.mob.ad.self.NativeAdListener;
import com.zenvero.advista.mob.ad.self.NativeFeedsData;
import com.zenvero.advista.ut.Constant;
import com.zenvero.advista.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdvistaSdkTest {
    AdvistaServer server;
    Application app;
    ActivityController<Activity> controller;
    Activity activity;
    final Events events = new Events();

    /** records the SDK's callbacks in order */
    static class Events implements RewardAdListener, InitListener, NativeAdListener, NativeAdEventListener {
        final List<String> list = new CopyOnWriteArrayList<>();
        AdControllerProxy ad;
        NativeFeedsData data;

        public void onInitSuccess() { list.add("initOk"); }
        public void onInitFailed(int code, String msg) { list.add("initFail " + code); }
        public void onAdLoaded(AdControllerProxy ad) { this.ad = ad; list.add("loaded"); }
        public void onNativeFeedAdLoaded(NativeFeedsData data) { this.data = data; list.add("loaded"); }
        public void onLoadError(int code, String msg) { list.add("loadError " + code); }
        public void onShowError(int code, String msg) { list.add("showError " + code); }
        public void onAdShow() { list.add("show"); }
        public void onAdExposure() { list.add("exposure"); }
        public void onAdExposureFailed(int code, String msg) { list.add("exposureFailed " + code); }
        public void onAdClick() { list.add("click"); }
        public void onAdClicked() { list.add("click"); }
        public void onAdClose() { list.add("close"); }
        public void onReward() { list.add("reward"); }
    }

    @Before
    public void setUp() throws Exception {
        server = new AdvistaServer();
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        AdvistaSdk.initialized = false;
        AdvistaSdk.initializing = false;
        LogManager.getInstance().context = null;
    }

    @After
    public void tearDown() throws Exception {
        server.server.shutdown();
        Constant.CACHE_EXPIRE_TIME = 1800;
        Constant.CLICK_THRESHOLD_X = 0;
        LogUtils.reportRules.clear();
    }

    AdLoadParams params(String sposId) {
        return new AdLoadParams(sposId, 1080, 1920);
    }

    FrameLayout content() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        return container;
    }

    void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(0, condition);
    }

    /** runs the main looper (advancing its clock by step ms each round) until condition holds */
    void waitFor(long step, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            idleFor(step);
            if (System.currentTimeMillis() > end) fail("timed out; events " + events.list + " requests " + server.requests + " log " + org.robolectric.shadows.ShadowLog.getLogs());
            Thread.sleep(10);
        }
    }

    void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void init() throws InterruptedException {
        AdvistaSdk.getInstance().init("app1", app, events);
        waitFor(() -> AdvistaSdk.initialized);
    }

    void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 7, 9, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 7, 9, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initPostsToTheServerAndAppliesItsConfig() throws Exception {
        init();
        assertEquals("initOk", events.list.get(0));
        assertTrue(server.count("/adn/v2/init") == 1 && server.requests.get(0).contains("\"appid\":\"app1\""));
        assertEquals("tk1", Constant.TOKEN);
        assertEquals(3, Constant.SPLASH_SHOW_TIME);
    }

    @Test
    public void splashShowsCountsDownAndCloses() throws Exception {
        init();
        server.answers.put("/adn/v2/bid", server.bid(1, 3, ""));
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdvistaSdk.getInstance().loadSplashAd(activity, new AdLoadParams("splash1", 1080, 1920), events);
        waitFor(() -> events.ad != null);
        assertEquals(120, events.ad.getECPM());
        events.ad.showAd(container);
        idleFor(500);
        assertTrue(events.list.contains("exposure"));
        waitFor(() -> server.count("/t/show?w=") == 1);
        tap(events.ad.getAdView());
        waitFor(() -> server.count("/t/click?x=7&s=1") == 1);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url("/landing"), web.getStringExtra("loadUrl"));
        idleFor(3000);
        assertEquals(List.of("initOk", "loaded", "show", "exposure", "click", "close"), events.list);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void initRefusesEmptyAppIdNullContextAndAServerError() throws Exception {
        AdvistaSdk.getInstance().init("", app, events);
        AdvistaSdk.getInstance().init("app1", null, events);
        assertEquals(List.of("initFail 10001", "initFail 10001"), events.list);
        server.answers.put("/adn/v2/init", "{\"code\":10002}");
        AdvistaSdk.getInstance().init("app1", app, events);
        waitFor(() -> !AdvistaSdk.initializing);
        assertFalse(AdvistaSdk.initialized);
        Thread.UncaughtExceptionHandler previous = AdvistaCrashHandler.INSTANCE.defaultHandler;
        assertEquals(AdvistaCrashHandler.INSTANCE, Thread.getDefaultUncaughtExceptionHandler());
        AdvistaSdk.getInstance().setUncaughtExceptionHandlerEnabled(false);
        assertEquals(previous, Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void interstitialShowsOverTheActivityAndClosesByItsButton() throws Exception {
        init();
        server.answers.put("/adn/v2/bid", server.bid(1, 3, ""));
        AdvistaSdk.getInstance().loadInterstitialAd(activity, params("popup1"), events);
        waitFor(() -> events.ad != null);
        events.ad.showAd();
        idleFor(500);
        View close = events.ad.getAdView().closeView;
        assertEquals(View.INVISIBLE, close.getVisibility());
        idleFor(3000);
        close.performClick();
        assertEquals(List.of("initOk", "loaded", "show", "exposure", "close"), events.list);
        assertNull(events.ad.getAdView().getParent());
    }

    @Test
    public void nativeAdViewDeepLinkWithoutAppFallsBackToTheLandingPage() throws Exception {
        init();
        server.answers.put("/adn/v2/bid", server.bid(1, 2, "advistademo://open"));
        AdvistaSdk.getInstance().loadNativeAd(activity, params("feeds1"), events);
        waitFor(() -> events.ad != null);
        content().addView(events.ad.getAdView(), new FrameLayout.LayoutParams(300, 200));
        idleFor(500);
        tap(events.ad.getAdView());
        waitFor(() -> server.count("/t/dl_fail") == 1 && server.count("/t/click") == 1);
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of("initOk", "loaded", "show", "exposure", "click"), events.list);
    }

    @Test
    public void deepLinkOpenedByAnotherAppIsTrackedAsSuccess() throws Exception {
        init();
        server.answers.put("/adn/v2/bid", server.bid(1, 2, "advistademo://open"));
        Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse("advistademo://open"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.demo";
        info.activityInfo.name = "com.demo.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(deepLink, info);
        AdvistaSdk.getInstance().loadNativeAd(activity, params("feeds1"), events);
        waitFor(() -> events.ad != null);
        events.ad.showAd(content());
        idleFor(500);
        ActivityManager.RunningAppProcessInfo left = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        left.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(left));
        tap(events.ad.getAdView());
        waitFor(() -> server.count("/t/dl_ok") == 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, server.count("/t/dl_fail"));
    }

    @Test
    public void rewardVideoRewardsAfterItsDurationThenCloses() throws Exception {
        init();
        server.answers.put("/adn/v2/bid", server.bid(1, 3, ""));
        AdvistaSdk.getInstance().loadRewardVideoAd(activity, params("reward1"), events);
        waitFor(() -> events.ad != null);
        events.ad.showAd(activity);
        idleFor(4500);
        assertFalse(events.list.contains("reward"));
        idleFor(1000);
        events.ad.getAdView().closeView.performClick();
        assertEquals(List.of("initOk", "loaded", "show", "exposure", "reward", "close"), events.list);
    }

    @Test
    public void selfRenderAdIsExposedAfterTheDelayAndReportsClicks() throws Exception {
        init();
        server.answers.put("/adn/v2/bid", server.bid(2, 3, ""));
        AdvistaSdk.getInstance().loadSelfRenderNativeAd(activity, params("self1"), events);
        waitFor(() -> events.data != null);
        assertEquals(server.url("/img.png"), events.data.getImageUrl());
        FrameLayout container = content();
        events.data.bindAdToView(container, events);
        idleFor(500);
        assertFalse(events.list.contains("exposure"));
        idleFor(1000);
        waitFor(() -> server.count("/t/show?w=320") == 1);
        tap(container);
        waitFor(() -> server.count("/t/click?x=7&s=1") == 1);
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of("initOk", "loaded", "exposure", "click"), events.list);
        controller.pause().stop().destroy();
        assertTrue(events.data.ad.destroyed);
    }

    @Test
    public void selfRenderRefusesTemplateSlotsAndTooSmallContainers() throws Exception {
        init();
        server.answers.put("/adn/v2/bid", server.bid(1, 3, ""));
        AdvistaSdk.getInstance().loadSelfRenderNativeAd(activity, params("self1"), events);
        waitFor(() -> events.list.contains("loadError 70007"));
        server.answers.put("/adn/v2/bid", server.bid(2, 3, ""));
        AdvistaSdk.getInstance().loadSelfRenderNativeAd(activity, params("self1"), events);
        waitFor(() -> events.data != null);
        FrameLayout small = new FrameLayout(activity);
        content().addView(small, new FrameLayout.LayoutParams(5, 5));
        events.data.bindAdToView(small, events);
        idleFor(2000);
        assertEquals(List.of("initOk", "loadError 70007", "loaded", "exposureFailed 70004"), events.list);
        assertEquals(0, server.count("/t/show"));
    }

    @Test
    public void loadErrorsCarryTheirCodes() throws Exception {
        init();
        AdvistaSdk.getInstance().loadNativeAd(activity, params(""), events);
        waitFor(() -> events.list.size() == 2);
        server.answers.put("/adn/v2/bid", "{\"code\":60001}");
        AdvistaSdk.getInstance().loadNativeAd(activity, params("feeds1"), events);
        waitFor(() -> events.list.size() == 3);
        server.answers.put("/adn/v2/bid", "{\"code\":0,\"slotData\":{},\"ads\":[]}");
        AdvistaSdk.getInstance().loadNativeAd(activity, params("feeds1"), events);
        waitFor(() -> events.list.size() == 4);
        server.answers.put("/adn/v2/bid", "500");
        AdvistaSdk.getInstance().loadSplashAd(activity, params("splash1"), events);
        waitFor(() -> events.list.size() == 5);
        server.answers.put("/adn/v2/bid", "{\"code\":424242}");
        AdvistaSdk.getInstance().loadRewardVideoAd(activity, params("reward1"), events);
        waitFor(() -> events.list.size() == 6);
        assertEquals(List.of("initOk", "loadError 60003", "loadError 60001", "loadError 60001", "loadError 60002",
                "loadError 60010"), events.list);
    }

    @Test
    public void showIsRefusedTwiceAfterExpiryAndWithoutActivity() throws Exception {
        init();
        server.answers.put("/adn/v2/bid", server.bid(1, 3, ""));
        AdvistaSdk.getInstance().loadInterstitialAd(activity, params("popup1"), events);
        waitFor(() -> events.ad != null);
        events.ad.showAd(activity);
        events.ad.showAd(activity);
        AdControllerProxy first = events.ad;
        AdvistaSdk.getInstance().loadInterstitialAd(app, params("popup1"), events);
        waitFor(() -> events.ad != first);
        events.ad.showAd();
        Constant.CACHE_EXPIRE_TIME = 0;
        Thread.sleep(5);
        events.ad.showAd(activity);
        assertTrue(events.list.contains("showError 70002"));
        assertEquals(List.of("showError 70009", "showError 70003"), events.list.subList(events.list.size() - 2, events.list.size()));
    }

    @Test
    public void dragsAreNoClicksAndFailedTracksAreRetried() throws Exception {
        init();
        server.answers.put("/adn/v2/bid", server.bid(1, 3, ""));
        server.answers.put("/t/show?w=320", "500");
        Constant.CLICK_THRESHOLD_X = 5;
        AdvistaSdk.getInstance().loadNativeAd(activity, params("feeds1"), events);
        waitFor(() -> events.ad != null);
        events.ad.showAd(content());
        idleFor(500);
        View view = events.ad.getAdView();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 7, 9, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 40, 9, 0));
        waitFor(100, () -> server.count("/t/show") == 3);
        Thread.sleep(200);
        idleFor(2000);
        Thread.sleep(200);
        assertEquals(3, server.count("/t/show"));
        assertEquals(0, server.count("/t/click"));
        assertFalse(events.list.contains("click"));
    }

    @Test
    public void logReportRulesFromInitPickTheEventsSent() throws Exception {
        server.answers.put("/adn/v2/init", "{\"code\":0,\"pipeData\":{\"logReportRules\":\"[\\\"6_3\\\"]\"}}");
        init();
        LogManager.getInstance().events.clear();
        AdvistaSdk.getInstance().loadNativeAd(activity, params(""), events);
        waitFor(() -> events.list.size() == 2);
        idleFor(30000);
        waitFor(() -> server.count("/adn/v2/log") == 1);
        String batch = server.requests.get(server.requests.size() - 1);
        assertTrue(batch.contains("\"type\":6,\"action\":3") && !batch.contains("\"type\":1,"));
    }
}
