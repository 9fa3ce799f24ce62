package com.ixvovo.openadsdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvovo.openadsdk.api.listener.ISplashInteractionListener;
import com.ixvovo.openadsdk.common.AdError;
import com.ixvovo.openadsdk.download.filter.DownloadDataFilter;
import com.ixvovo.openadsdk.manager.OneAdManager;
import com.ixvovo.openadsdk.template.rendering.splash.SplashExpressAd;
import com.talnobex.AdConfigManager;
import com.talnobex.AppRuntime;
import com.talnobex.CrashHandler;
import com.talnobex.DeviceInfo;
import com.talnobex.appsdkdex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the SDK alone, without the app
public class FanTiAdSdkTest extends FanTiTestBase {
    final List<String> events = new CopyOnWriteArrayList<>();
    final ISplashInteractionListener recorder = new ISplashInteractionListener() {
        public void onAdFinished() { events.add("finished"); }
        public void onAdShow(View view) { events.add("show"); }
        public void onAdClosed() { events.add("closed"); }
        public void onAdShake() { events.add("shake"); }
        public void onAdClicked(View view) { events.add("clicked"); }
        public void onAdRenderFail(AdError error) { events.add("fail " + error.code); }
        public void onAdRenderSuccess(View view) { events.add("rendered"); }
    };

    SplashExpressAd loadSplash(String adFields) {
        answers.put("/fanti/ad", new MockResponse().setBody(adJson(adFields)));
        initSdk();
        SplashExpressAd ad = new SplashExpressAd(((List<INativeAd>) loadAd()).get(0));
        ad.setInteractionListener(recorder);
        return ad;
    }

    ActivityController<Activity> host;

    SplashExpressAd putOnScreen(SplashExpressAd ad) {
        host = Robolectric.buildActivity(Activity.class).setup();
        FrameLayout container = new FrameLayout(host.get());
        host.get().setContentView(container);
        ad.showAd(container, host.get());
        return ad;
    }

    SplashExpressAd showSplash(String adFields) {
        SplashExpressAd ad = putOnScreen(loadSplash(adFields));
        await(() -> events.contains("show"));
        return ad;
    }

    @Test
    public void initialize_collectsDeviceInfoAndAppliesTheServerConfig() {
        answers.put("/fanti/config", new MockResponse().setBody("{\"enable_ad\":\"1\",\"enable_splash_ad\":\"0\",\"exp_show_time\":800}"));
        initSdk();
        assertTrue(FanTiAdSdk.hasInit());
        assertTrue(requests.get(0).contains("\"app_id\":\"app-1\""));
        DeviceInfo device = AppRuntime.getInstance().deviceInfo;
        assertEquals("Demo", device.appName);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), device.packageName);
        assertEquals("00000000", device.oaid); // the app gave no oaid
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        await(() -> !AdConfigManager.getInstance().config.splashAdEnabled);
        assertEquals(800, AdConfigManager.getInstance().config.exposureShowTime);
        // the config switched splash ads off: no ad request goes out
        assertEquals(OneAdManager.AD_DISABLED + " ad disabled by config", loadAd());
        assertEquals(1, requests.size());
    }

    @Test
    public void splashAd_showsReportsTheImpressionAndOpensTheLandingPageOnClick() throws Exception {
        SplashExpressAd ad = showSplash(",\"ldp\":\"http://127.0.0.1/landing\"");
        assertEquals("[rendered, show]", events.toString());
        await(() -> requested("/imp"));
        View root = ad.mTemplateRenderer.getView();
        assertEquals("点击跳转详情页面", ((TextView) root.findViewById(R.id.splash_ad_txt_title)).getText().toString());
        root.findViewById(R.id.splash_ad_click_message_container_ex).performClick();
        assertEquals("[rendered, show, clicked, finished]", events.toString());
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://127.0.0.1/landing", landing.getDataString());
        await(() -> requested("/click"));
        Thread.sleep(300); // a second report would go out at once
        assertEquals(1, requests.stream().filter(request -> request.startsWith("/click")).count());
    }

    @Test
    public void splashAd_skipClosesIt_andTheCountdownEndsIt() {
        SplashExpressAd ad = showSplash(",\"layout\":{\"showTime\":\"2\"}");
        ad.mTemplateRenderer.getView().findViewById(R.id.splash_ad_count_and_skip_container_ex).performClick();
        assertEquals("[rendered, show, finished, closed]", events.toString());
        await(() -> requested("/csm?t=skip"));

        events.clear();
        showSplash(",\"layout\":{\"showTime\":\"2\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[rendered, show, finished]", events.toString());
        await(() -> requested("/csm?t=close"));
    }

    @Test
    public void videoAd_playsOnceTheWindowHasFocus_orTheImageStandsIn() {
        String video = "http://127.0.0.1/ad.mp4";
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(5000, 0);
        media.scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), media);
        putOnScreen(loadSplash(",\"video\":{\"url\":\"" + video + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[rendered]", events.toString()); // prepared, no frame yet
        host.windowFocusChanged(false).windowFocusChanged(true); // plays from focus on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // to the first frame
        assertEquals("[rendered, show]", events.toString());

        events.clear();
        putOnScreen(loadSplash(",\"video\":{\"url\":\"http://127.0.0.1/unknown.mp4\"}"));
        assertEquals("[fail 20003, rendered]", events.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        await(() -> events.contains("show"));
    }

    @Test
    public void apkAd_clickOpensTheDownloadPage() {
        SplashExpressAd ad = showSplash(",\"apk\":{\"app_name\":\"Game\",\"download_url\":\"" + url("/app.apk") + "\"}");
        View root = ad.mTemplateRenderer.getView();
        assertEquals("点击下载应用", ((TextView) root.findViewById(R.id.splash_ad_txt_title)).getText().toString());
        root.findViewById(R.id.splash_ad_click_message_container_ex).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ixvovo.openadsdk.download.DownloadAppActivity", intent.getComponent().getClassName());
        assertEquals("Game", ((DownloadDataFilter) intent.getSerializableExtra("data")).getAppName());
    }

    @Test
    public void shakeAd_aShakeCountsAsAClick() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Activity.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        showSplash(",\"layout\":{\"interact\":{\"shake\":\"1\",\"sensitivity\":\"20\"}},\"ldp\":\"http://127.0.0.1/landing\"");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // under the ad's sensitivity of 20
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 15, 0}).build());
        assertEquals("[rendered, show]", events.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 30, 0}).build());
        assertEquals("[rendered, show, shake, clicked, finished]", events.toString());
    }

    @Test
    public void winAndLoss_reportPriceAndReason() {
        SplashExpressAd ad = loadSplash("");
        ad.win(20.0);
        await(() -> requested("/win?p=12.5")); // the ad's own price
        ad.loss(30.0, FanTiBidLossCode.LOW_PRICE);
        await(() -> requested("/loss?r=1&p=30"));
        new SplashExpressAd(null).win(20.0); // no ad: nothing to report
    }

    @Test
    public void loadErrors_reachTheListener() {
        initSdk();
        answers.put("/fanti/ad", new MockResponse().setBody("{\"msg_code\":\"40001\",\"msg\":\"slot not found\"}"));
        assertEquals("40001 slot not found", loadAd());
        answers.put("/fanti/ad", new MockResponse().setResponseCode(500));
        assertEquals("500 http status 500", loadAd());
        answers.put("/fanti/ad", new MockResponse().setBody(""));
        assertEquals("200 data is empty!", loadAd());
        answers.put("/fanti/ad", new MockResponse().setBody("{\"msg_code\":\"0\",\"bid\":[]}"));
        assertEquals("0 ", loadAd()); // a success code without an ad
    }

    @Test
    public void renderErrors_reachTheListener() {
        SplashExpressAd ad = loadSplash("");
        ad.startRender(); // before getAdView: nothing to render into
        answers.remove("/img.png");
        ad.showAd(new FrameLayout(RuntimeEnvironment.getApplication()), RuntimeEnvironment.getApplication());
        await(() -> events.size() == 3);
        assertEquals("[fail 20001, rendered, fail 20002]", events.toString());

        events.clear();
        answers.put("/fanti/ad", new MockResponse().setBody("{\"msg_code\":\"0\",\"bid\":[{\"ad\":[{\"title\":\"no material\"}]}]}"));
        ad = new SplashExpressAd(((List<INativeAd>) loadAd()).get(0));
        ad.setInteractionListener(recorder);
        ad.getAdView(RuntimeEnvironment.getApplication());
        ad.startRender();
        assertEquals("[fail 20005]", events.toString());
    }
}
