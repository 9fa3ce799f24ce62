package com.evlavio.main.tn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evlavio.main.DeviceUtils;
import com.evlavio.main.TopOnRun;
import com.evlavio.main.TurboAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** TurboAd's backend (DeviceUtils' addresses) is a local server here; the ads run through the adapters of
 *  anythink_placements.json (GDT reward, ToBid interstitial -> WindMill -> Kuaishou, Kuaishou splash). */
@RunWith(RobolectricTestRunner.class)
public class TurboAdSettingsTest {
    private static final String REWARD = "YOUR_REWARD_PLACEMENT_ID";
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            String answer = path.startsWith("/api/reward/interstitial/") ? "{\"data\":{\"init\":1,\"way\":1,\"gap\":2,\"pid\":\"YOUR_INTERSTITIAL_PLACEMENT_ID\"}}"
                    : path.startsWith("/api/splash/interstitial/") ? "{\"data\":{\"init\":1,\"pid\":\"sp_pid\",\"activity\":\"MainActivity\",\"gap\":3}}" : "{}";
            exchange.sendResponseHeaders(200, answer.length());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.getBytes("UTF-8"));
            }
        });
        server.start();
        System.setProperty(DeviceUtils.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        TurboAd.startWithAppId(RuntimeEnvironment.getApplication(), "turbo_app");
        RewardInterstitialParams.init = 0;
        SplashInterstitialParams.init = 0;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(DeviceUtils.SERVER_PROPERTY);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private boolean got(String request) {
        return requests.stream().anyMatch(r -> r.startsWith(request));
    }

    /** the text of the ad's View on the activity's window, else "" */
    private String shownAd() {
        View ad = TopOnRun.adView(activity.getWindow().getDecorView());
        return ad != null ? ((TextView) ad).getText().toString() : "";
    }

    /** a reward ad shown, the rule fetched while it plays, then its end */
    private void playReward() throws InterruptedException {
        MKRewardAd[] ad = new MKRewardAd[1];
        ad[0] = TurboAd.createRewardAd(activity, REWARD, "u1", "d1");
        ad[0].setAdListener(new RewardAdListener() {
            @Override
            public void onRewardAdLoadSuccess(String placementId) {
                ad[0].show(activity);
            }
        });
        ad[0].load();
        await(() -> shownAd().startsWith("GDT reward ad"));
        await(() -> RewardInterstitialParams.init == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void rewardReportsAndEveryGapthRewardBringsTheRuleInterstitial() throws Exception {
        playReward();
        await(() -> requests.size() >= 4);
        assertTrue(got("POST /api/reward/request {\"placement_id\":\"" + REWARD + "\"}"));
        assertTrue(got("POST /api/reward/show "));
        assertTrue(got("GET /api/reward/interstitial/" + REWARD));
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.startsWith("POST /api/v2/reward/send/" + REWARD)
                && r.contains("\"user_id\":\"u1\"") && r.contains("\"user_custom_data\":\"d1\"")));
        assertEquals("YOUR_INTERSTITIAL_PLACEMENT_ID", RewardInterstitialParams.pid);
        assertEquals("", shownAd()); // the 1st reward: 1 % gap 2 != 0

        playReward(); // the 2nd reward: 2 % gap 2 == 0
        await(() -> shownAd().equals("Kuaishou interstitial ad 10000022"));
    }

    @Test
    public void splashReportsAndFetchesItsRule() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        MKSplashAd[] splash = new MKSplashAd[1];
        splash[0] = TurboAd.createSplashAd(activity, "YOUR_SPLASH_PLACEMENT_ID", new SplashAdListener() {
            @Override
            public void onSplashAdLoad(String placementId) {
                splash[0].show(activity, container);
            }
        });
        splash[0].loadAd();
        await(() -> container.getChildCount() == 1 && SplashInterstitialParams.init == 1 && requests.size() >= 3);
        assertTrue(got("POST /api/splash/request {\"placement_id\":\"YOUR_SPLASH_PLACEMENT_ID\"}"));
        assertTrue(got("POST /api/splash/show "));
        assertEquals("sp_pid", SplashInterstitialParams.pid);
        assertEquals("MainActivity", SplashInterstitialParams.activityName);
        assertEquals(3, SplashInterstitialParams.gap);
    }
}
