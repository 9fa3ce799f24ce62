package com.seldenix.ssp.ad.api;

import static com.seldenix.ssp.ad.api.YtServer.clickText;
import static com.seldenix.ssp.ad.api.YtServer.idle;
import static com.seldenix.ssp.ad.api.YtServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.*;
import android.view.*;
import android.widget.*;

import com.seldenix.ssp.ad.*;
import com.seldenix.ssp.ad.api.banner.*;
import com.seldenix.ssp.ad.api.expressfeed.*;
import com.seldenix.ssp.ad.api.interstitial.*;
import com.seldenix.ssp.ad.api.nativead.*;
import com.seldenix.ssp.ad.api.reward.*;
import com.seldenix.ssp.ad.api.splash.*;
import com.seldenix.ssp.ad.cache.*;
import com.seldenix.ssp.ad.core.internal.*;
import com.seldenix.ssp.ad.core.template.*;
import com.seldenix.ssp.ad.dialog.*;
import com.seldenix.ssp.ad.download.*;
import com.seldenix.ssp.ad.util.DownloadManager;

import java.io.File;
import java.util.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.*;

/** The YT SDK from its facade (SAAllianceAdSdk / SAAllianceAd), its ad server on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SAAllianceAdTest {
    private YtServer s;
    private Activity activity;
    private FrameLayout container;
    private SAAllianceAd ad;

    @Before
    public void setUp() throws Exception {
        s = new YtServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        if (SDKManager.getInstance().getInitStatus() != SDKManager.InitStatus.Finish) {
            SAAllianceAdSdk.init("app1", activity, new SAAllianceAdInitParams.Builder().build(), s.listener(YTAdInitSdkListener.class));
            waitFor(() -> !s.events.isEmpty());
            s.events.clear();
        }
        ad = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(activity);
    }

    @After
    public void tearDown() throws Exception {
        s.stop();
    }

    private static SAAllianceAdParams pos(String posId) {
        SAAllianceAdParams params = new SAAllianceAdParams();
        params.setPosId(posId);
        return params;
    }

    @SuppressWarnings("unchecked")
    private <T> T loaded(String callback) {
        waitFor(() -> s.got.containsKey(callback) && s.events.contains("onResourceLoad"));
        s.events.clear();
        return (T) s.got.get(callback);
    }

    @Test
    public void initFetchesConfigUnpacksTemplateAndReportsTheLastCrash() throws Exception {
        CacheManager.getInstance().init(activity);
        SDKCrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        YtServer.forgetInit();
        SAAllianceAdSdk.init("app1", activity, new SAAllianceAdInitParams.Builder().build(), s.listener(YTAdInitSdkListener.class));
        waitFor(() -> s.logs.indexOf("YTAdSDKAllCrashErrorStage") >= 0 && TemplateManager.getInstance().isVersionLoaded("t1"));
        assertEquals(Arrays.asList("initResult"), s.events);
        assertEquals(true, s.got.get("initResult"));
        assertTrue(s.logs.indexOf("boom") >= 0 && s.paths.contains("/delivery/request/getad/config"));
        assertEquals("", CacheManager.getInstance().storage.getString(SDKCrashHandler.Key, ""));
    }

    @Test
    public void customIdsOfTheInitGoWithTheAdRequest() throws Exception {
        YtServer.forgetInit();
        SAAllianceAdSdk.init("app1", activity, new SAAllianceAdInitParams.Builder().setCustomOaid("oaid-1").build(), null);
        s.ad("150", "");
        ad.loadSAInterstitialAd(pos("p-int"), s.listener(SAInterstitialAdLoadListener.class));
        loaded("onInterstitialAdLoad");
        assertTrue(s.adRequest, s.adRequest.contains("\"customInfo\":{\"customOAID\":\"oaid-1\"}"));
    }

    @Test
    public void interstitialShowsClicksAndCloses() {
        s.ad("150", "");
        ad.loadSAInterstitialAd(pos("p-int"), s.listener(SAInterstitialAdLoadListener.class));
        SAInterstitialAd interstitial = loaded("onInterstitialAdLoad");
        assertEquals("150", interstitial.getECPM());
        interstitial.setInterstitialAdInteractionListener(s.listener(SAInterstitialAdInteractionListener.class));
        ad.showInterstitial(activity);
        waitFor(() -> s.events.contains("onAdShow"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.express_show_view).performClick();
        dialog.findViewById(R.id.xml_interstitial_tv_close_cd).performClick();
        waitFor(() -> s.paths.contains("/imp") && s.paths.contains("/click?x=") && s.events.size() == 3);
        assertEquals(Arrays.asList("onAdShow", "onAdClick", "onAdDismiss"), s.events);
    }

    @Test
    public void interstitialWhoseImageFailsOrIsMissingReportsAnError() {
        s.ad = s.ad("150", "").replace("/img.png", "/gone.png");
        s.fileStatus = 404;
        SAInterstitialAdLoadListener listener = s.listener(SAInterstitialAdLoadListener.class);
        ad.loadSAInterstitialAd(pos("p-int"), listener);
        waitFor(() -> s.events.size() == 2);
        s.ad = s.ad.replace("[\"" + s.url("/gone.png") + "\"]", "[]");
        ad.loadSAInterstitialAd(pos("p-int"), listener);
        waitFor(() -> s.events.size() == 4);
        assertEquals(Arrays.asList("onInterstitialAdLoad", "onError 100006", "onInterstitialAdLoad", "onError 100006"), s.events);
    }

    @Test
    public void rewardIsGivenWhenTheVideoEnds() {
        String video = s.url("/v.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(2000, 0));
        s.ad("300", ",\"videoUrl\":\"" + video + "\"");
        ad.loadSARewardAd(pos("p-rew"), s.listener(SARewardVideoAdLoadListener.class));
        SARewardVideoAd reward = loaded("onRewardVideoAdLoad");
        reward.setRewardVideoAdInteractionListener(s.listener(SARewardVideoAdInteractionListener.class));
        ad.showRewardAd(activity);
        idle(3000);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "X");
        idle(0);
        assertEquals(Arrays.asList("onAdShow", "onVideoComplete", "onRewardVerify", "onAdClose"), s.events);
    }

    @Test
    public void splashEndsWhenItsTimeIsOverAndTimesOutOnASlowServer() throws Exception {
        s.ad("200", "");
        ad.loadSASplashAd(pos("p-spl"), null, 3000, s.listener(SASplashAdLoadListener.class));
        SASplashAd splash = loaded("onSplashAdLoad");
        splash.setSplashAdInteractionListener(s.listener(SASplashAdInteractionListener.class));
        ad.showSplash(container);
        assertEquals(1, container.getChildCount());
        idle(6000);
        assertEquals(0, container.getChildCount());
        s.adDelayMs = 300;
        ad.loadSASplashAd(pos("p-spl"), null, 1000, s.listener(SASplashAdLoadListener.class));
        idle(1000);
        Thread.sleep(800);
        idle(0);
        assertEquals(Arrays.asList("onAdShow", "onAdTimeOver", "onTimeOut"), s.events);
    }

    @Test
    public void bannerExpressAndNativeShowAndReportClicks() {
        s.ad("100", "");
        SABannerAdInteractionListener bannerListener = s.listener(SABannerAdInteractionListener.class);
        ad.loadSABannerAd(pos("p-ban"), container, new SABannerAdLoadListener() {
            public void onError(int code, String msg) {
            }

            public void onResourceLoad() {
            }

            public void onBannerAdLoad(SABannerAd banner, View view) {
                banner.setBannerAdInteractionListener(bannerListener);
            }
        });
        waitFor(() -> YtServer.find(container, ImageView.class) != null);
        YtServer.find(container, ImageView.class).performClick();
        clickText(container, "X");
        assertEquals(Arrays.asList("onAdShow", "onAdClick", "onAdClose"), s.events);

        s.ad = s.ad.replace("}]}", "},{\"title\":\"T2\",\"imgUrl\":[\"" + s.url("/img2.png") + "\"]}]}");
        ad.loadSAExpressFeedAd(pos("p-exp"), null, s.listener(SAExpressFeedAdLoadListener.class));
        List<SAExpressFeedAd> feed = loaded("onExpressFeedAdLoad");
        feed.get(1).setExpressFeedAdInteractionListener(s.listener(SAExpressFeedAdInteractionListener.class));
        feed.get(1).render();
        waitFor(() -> s.got.containsKey("onRenderSuccess"));
        container.addView((View) s.got.get("onRenderSuccess"));
        assertEquals(Arrays.asList("onRenderSuccess", "onAdShow"), s.events);
        assertNotNull(YtServer.find((View) s.got.get("onRenderSuccess"), ImageView.class).getDrawable());

        ad.loadSANativeFeedAd(pos("p-nat"), s.listener(SANativeFeedAdLoadListener.class));
        SAAllianceNativeFeedAdData data = loaded("onNativeFeedAdLoad");
        FrameLayout nativeView = new FrameLayout(activity);
        Button cta = new Button(activity);
        nativeView.addView(cta);
        data.registerPACAViews(activity, nativeView, Collections.singletonList(cta), s.listener(NMNativeADEventListener.class));
        container.addView(nativeView);
        cta.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 7, 0));
        cta.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 12, 7, 0));
        waitFor(() -> s.paths.contains("/click?x=12"));
        assertEquals(Arrays.asList("onAdExposed", "onAdClicked"), s.events);
        assertEquals("T", data.getTitle());
    }

    @Test
    public void clickOnAnAppAdAsksThenDownloadsTheApp() {
        s.ad("100", ",\"landingUrl\":\"" + s.url("/app.apk") + "\"");
        ad.loadSANativeFeedAd(pos("p-apk"), s.listener(SANativeFeedAdLoadListener.class));
        SAAllianceNativeFeedAdData data = loaded("onNativeFeedAdLoad");
        Button cta = new Button(activity);
        data.registerPACAViews(activity, new FrameLayout(activity), Collections.singletonList(cta), null);
        cta.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DownloadDialog);
        assertEquals("app.apk", ((TextView) dialog.findViewById(R.id.tv_download_file_name)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        waitFor(() -> downloaded(s.url("/app.apk")) > 0);
    }

    @Test
    public void gifDownloadHandsOverTheGifFile() {
        DownloadManager.getInstance().downloadGif(activity, s.url("/a.gif"), "a", s.listener(DownloadManager.DownloadCallback.class));
        waitFor(() -> s.got.containsKey("onSuccess"));
        File gif = (File) s.got.get("onSuccess");
        assertEquals("a.gif", gif.getName());
        assertEquals(1, gif.length());
    }

    @Test
    public void gifDownloadFailsOnAnErrorStatus() {
        s.fileStatus = 404;
        DownloadManager.getInstance().downloadGif(activity, s.url("/gone.gif"), "gone", s.listener(DownloadManager.DownloadCallback.class));
        waitFor(() -> s.got.containsKey("onSuccess") || s.got.containsKey("onFailure"));
        assertEquals(Arrays.asList("onFailure"), s.events);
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
        SAInterstitialAdLoadListener listener = s.listener(SAInterstitialAdLoadListener.class);
        ad.loadSAInterstitialAd(pos(""), listener);
        waitFor(() -> s.events.size() == 1);
        s.ad = "{\"code\":40001,\"msg\":\"no such slot\"}";
        ad.loadSAInterstitialAd(pos("p-bad"), listener);
        waitFor(() -> s.events.size() == 2);
        s.ad = "{\"code\":0,\"data\":[]}";
        ad.loadSAInterstitialAd(pos("p-empty"), listener);
        waitFor(() -> s.events.size() == 3);
        s.adStatus = 500;
        ad.loadSAInterstitialAd(pos("p-500"), listener);
        waitFor(() -> s.events.size() == 4);
        assertEquals(Arrays.asList("onError 100001", "onError 40001", "onError 100003", "onError 8899"), s.events);
    }
}
