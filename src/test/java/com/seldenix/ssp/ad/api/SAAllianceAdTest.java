package com.seldenix.ssp.ad.api;

import static com.seldenix.ssp.ad.api.YtServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldenix.ssp.ad.R;
import com.seldenix.ssp.ad.api.banner.SABannerAd;
import com.seldenix.ssp.ad.api.banner.SABannerAdInteractionListener;
import com.seldenix.ssp.ad.api.banner.SABannerAdLoadListener;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdInteractionListener;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdLoadListener;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAd;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAdInteractionListener;
import com.seldenix.ssp.ad.api.interstitial.SAInterstitialAdLoadListener;
import com.seldenix.ssp.ad.api.nativead.SANativeFeedAdLoadListener;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAd;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAdInteractionListener;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAdLoadListener;
import com.seldenix.ssp.ad.api.splash.SASplashAd;
import com.seldenix.ssp.ad.api.splash.SASplashAdInteractionListener;
import com.seldenix.ssp.ad.api.splash.SASplashAdLoadListener;
import com.seldenix.ssp.ad.bean.RewardInfo;
import com.seldenix.ssp.ad.cache.CacheManager;
import com.seldenix.ssp.ad.core.internal.SDKCrashHandler;
import com.seldenix.ssp.ad.core.template.TemplateManager;
import com.seldenix.ssp.ad.dialog.DownloadDialog;
import com.seldenix.ssp.ad.download.DownloadDbHelper;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SAAllianceAdTest {
    private YtServer server;
    private Activity activity;
    private SAAllianceAd ad;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new YtServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        YtServer.initSdk(activity);
        ad = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(activity);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private SAAllianceAdParams params(String posId) {
        SAAllianceAdParams params = new SAAllianceAdParams();
        params.setPosId(posId);
        return params;
    }

    @Test
    public void initFetchesConfigUnpacksTemplateAndReportsTheLastCrash() throws Exception {
        CacheManager.getInstance().init(activity);
        SDKCrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        YtServer.forgetInit();
        String[] result = {null};
        SAAllianceAdSdk.init("app1", activity, new SAAllianceAdInitParams.Builder().build(), (ok, msg) -> result[0] = ok + msg);
        waitFor(() -> result[0] != null);
        assertEquals("true", result[0]);
        waitFor(() -> server.logs.indexOf("YTAdSDKAllCrashErrorStage") >= 0 && TemplateManager.getInstance().isVersionLoaded("t1"));
        assertTrue(server.logs.indexOf("boom") >= 0);
        assertTrue(server.paths.contains("/delivery/request/getad/config"));
        assertEquals("", CacheManager.getInstance().storage.getString(SDKCrashHandler.Key, ""));
    }

    @Test
    public void interstitialLoadsShowsClicksAndCloses() {
        server.ad("150", "");
        SAInterstitialAd[] loaded = {null};
        ad.loadSAInterstitialAd(params("p-int"), new SAInterstitialAdLoadListener() {
            public void onError(int code, String msg) { events.add("error " + code); }
            public void onResourceLoad() { events.add("resource"); }
            public void onInterstitialAdLoad(SAInterstitialAd interstitialAd) { loaded[0] = interstitialAd; }
        });
        waitFor(() -> events.contains("resource"));
        assertEquals("150", loaded[0].getECPM());
        loaded[0].setInterstitialAdInteractionListener(new SAInterstitialAdInteractionListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onAdDismiss() { events.add("dismiss"); }
            public void onAdError(int code, String msg) { events.add("error " + code); }
            public void onSkippedVideo() { events.add("skip"); }
        });
        ad.showInterstitial(activity);
        waitFor(() -> events.contains("show"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.express_show_view).performClick();
        dialog.findViewById(R.id.xml_interstitial_tv_close_cd).performClick();
        waitFor(() -> server.paths.contains("/imp") && server.paths.contains("/click?x=") && events.size() == 4);
        assertEquals(List.of("resource", "show", "click", "dismiss"), events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardIsGivenWhenTheVideoEnds() {
        String video = server.url("/v.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(2000, 0));
        server.ad("300", ",\"videoUrl\":\"" + video + "\"");
        SARewardVideoAd[] loaded = {null};
        ad.loadSARewardAd(params("p-rew"), new SARewardVideoAdLoadListener() {
            public void onError(int code, String msg) { events.add("error " + code); }
            public void onResourceLoad() { events.add("resource"); }
            public void onRewardVideoAdLoad(SARewardVideoAd rewardVideoAd) { loaded[0] = rewardVideoAd; }
        });
        waitFor(() -> events.contains("resource"));
        loaded[0].setRewardVideoAdInteractionListener(new SARewardVideoAdInteractionListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClose() { events.add("close"); }
            public void onVideoComplete() { events.add("complete"); }
            public void onVideoError() { events.add("video error"); }
            public void onAdClick() { events.add("click"); }
            public void onRewardVerify(RewardInfo rewardInfo) { events.add("reward"); }
        });
        ad.showRewardAd(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("resource", "show", "complete", "reward", "close"), events);
    }

    @Test
    public void splashShowsAndEndsWhenItsTimeIsOver() {
        server.ad("200", "");
        SASplashAd[] loaded = {null};
        ad.loadSASplashAd(params("p-spl"), null, 3000, new SASplashAdLoadListener() {
            public void onError(int code, String msg) { events.add("error " + code); }
            public void onResourceLoad() { events.add("resource"); }
            public void onTimeOut() { events.add("timeout"); }
            public void onSplashAdLoad(SASplashAd splashAd) { loaded[0] = splashAd; }
        });
        waitFor(() -> events.contains("resource"));
        loaded[0].setSplashAdInteractionListener(new SASplashAdInteractionListener() {
            public void onAdClick() { events.add("click"); }
            public void onAdShow() { events.add("show"); }
            public void onAdTimeOver() { events.add("over"); }
            public void onAdSkip() { events.add("skip"); }
        });
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ad.showSplash(container);
        assertEquals(1, container.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("resource", "show", "over"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void splashTimesOutWhenTheServerIsSlowerThanItsLimit() {
        server.ad("200", "");
        server.adDelayMs = 300;
        ad.loadSASplashAd(params("p-spl"), null, 1000, new SASplashAdLoadListener() {
            public void onError(int code, String msg) { events.add("error " + code); }
            public void onResourceLoad() { events.add("resource"); }
            public void onTimeOut() { events.add("timeout"); }
            public void onSplashAdLoad(SASplashAd splashAd) { events.add("load"); }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        waitFor(() -> server.paths.contains("/delivery/request/getad"));
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("timeout"), events);
    }

    @Test
    public void bannerExpressAndNativeShowAndReportClicks() {
        server.ad("100", "");
        SABannerAd[] banner = {null};
        ad.loadSABannerAd(params("p-ban"), null, new SABannerAdLoadListener() {
            public void onError(int code, String msg) { events.add("error " + code); }
            public void onResourceLoad() { }
            public void onBannerAdLoad(SABannerAd bannerAd, View view) { banner[0] = bannerAd; }
        });
        waitFor(() -> banner[0] != null);
        banner[0].setBannerAdInteractionListener(new SABannerAdInteractionListener() {
            public void onAdError(int code, String msg) { events.add("banner error"); }
            public void onAdShow() { events.add("banner show"); }
            public void onAdClick() { events.add("banner click"); }
            public void onAdClose() { events.add("banner close"); }
        });
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ad.showBanner(container);
        FrameLayout bannerView = (FrameLayout) container.getChildAt(0);
        bannerView.getChildAt(0).performClick();
        bannerView.getChildAt(1).performClick();

        List<SAExpressFeedAd> feed = new CopyOnWriteArrayList<>();
        ad.loadSAExpressFeedAd(params("p-exp"), null, new SAExpressFeedAdLoadListener() {
            public void onError(int code, String msg) { events.add("error " + code); }
            public void onResourceLoad() { }
            public void onExpressFeedAdLoad(List<SAExpressFeedAd> list) { feed.addAll(list); }
        });
        waitFor(() -> !feed.isEmpty());
        feed.get(0).setExpressFeedAdInteractionListener(new SAExpressFeedAdInteractionListener() {
            public void onAdClick() { events.add("express click"); }
            public void onAdShow() { events.add("express show"); }
            public void onAdClose() { events.add("express close"); }
            public void onRenderFail(int code, String msg) { events.add("render fail"); }
            public void onRenderSuccess(View adView) { container.addView(adView); }
        });
        feed.get(0).render();

        SAAllianceNativeFeedAdData[] data = {null};
        ad.loadSANativeFeedAd(params("p-nat"), new SANativeFeedAdLoadListener() {
            public void onError(int code, String msg) { events.add("error " + code); }
            public void onResourceLoad() { }
            public void onNativeFeedAdLoad(SAAllianceNativeFeedAdData d) { data[0] = d; }
        });
        waitFor(() -> data[0] != null);
        assertEquals("T", data[0].getTitle());
        FrameLayout nativeView = new FrameLayout(activity);
        Button cta = new Button(activity);
        data[0].registerPACAViews(activity, nativeView, Collections.singletonList(cta), new NMNativeADEventListener() {
            public void onAdExposed() { events.add("native exposed"); }
            public void onAdClicked() { events.add("native click"); }
        });
        container.addView(nativeView);
        cta.performClick();
        assertEquals(List.of("banner show", "banner click", "banner close", "express show", "native exposed", "native click"), events);
    }

    @Test
    public void clickOnAnAppAdAsksThenDownloadsTheApp() {
        server.ad("100", ",\"landingUrl\":\"" + server.url("/app.apk") + "\"");
        SAAllianceNativeFeedAdData[] data = {null};
        ad.loadSANativeFeedAd(params("p-apk"), new SANativeFeedAdLoadListener() {
            public void onError(int code, String msg) { }
            public void onResourceLoad() { }
            public void onNativeFeedAdLoad(SAAllianceNativeFeedAdData d) { data[0] = d; }
        });
        waitFor(() -> data[0] != null);
        Button cta = new Button(activity);
        data[0].registerPACAViews(activity, new FrameLayout(activity), Collections.singletonList(cta), null);
        cta.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DownloadDialog);
        assertEquals("app.apk", ((TextView) dialog.findViewById(R.id.tv_download_file_name)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        waitFor(() -> downloaded(server.url("/app.apk")) > 0);
        assertTrue(server.paths.contains("/app.apk"));
    }

    private long downloaded(String url) {
        DownloadDbHelper db = new DownloadDbHelper(activity);
        try {
            return db.queryRecord(db.getReadableDatabase(), url).totalSize;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            db.close();
        }
    }

    @Test
    public void loadErrorsReachTheListener() {
        SAInterstitialAdLoadListener listener = new SAInterstitialAdLoadListener() {
            public void onError(int code, String msg) { events.add("error " + code); }
            public void onResourceLoad() { }
            public void onInterstitialAdLoad(SAInterstitialAd interstitialAd) { events.add("load"); }
        };
        ad.loadSAInterstitialAd(params(""), listener);
        waitFor(() -> events.size() == 1);
        server.ad = "{\"code\":40001,\"msg\":\"no such slot\"}";
        ad.loadSAInterstitialAd(params("p-bad"), listener);
        waitFor(() -> events.size() == 2);
        server.ad = "{\"code\":0,\"data\":[]}";
        ad.loadSAInterstitialAd(params("p-empty"), listener);
        waitFor(() -> events.size() == 3);
        server.adStatus = 500;
        ad.loadSAInterstitialAd(params("p-500"), listener);
        waitFor(() -> events.size() == 4);
        assertEquals(List.of("error 100001", "error 40001", "error 100003", "error 8899"), events);
    }
}
