package com.velmevan.passw.h5app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.anythink.core.api.ATHost;
import com.evlavio.main.FakeAdapters;
import com.evlavio.main.TopOnRun;
import com.velmevan.passw.h5app.App;
import com.velmevan.passw.h5app.CacheUtil;
import com.velmevan.passw.h5app.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The app's ads through the placements of anythink_placements.json and windmill.json: TurboAd's own
 *  adapters (k splash, tb interstitial -> WindMill -> tb.k, g reward) over the ad networks' stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class TurboAdAdsTest {

    @Before
    public void setUp() {
        System.clearProperty(ATHost.CONFIG_FILE_PROPERTY);
        System.clearProperty("windmill.config");
        CacheUtil.put("agree_agreement", true);
        FakeAdapters.noX5Upload();
        App.instance.lazyLoad();
    }

    /** the ad's View, once the adapters (some on a worker thread) put it on the activity's window */
    private static TextView awaitAd(Activity activity) throws InterruptedException {
        for (int i = 0; i < 300 && TopOnRun.adView(activity.getWindow().getDecorView()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return (TextView) TopOnRun.adView(activity.getWindow().getDecorView());
    }

    private static void adEnds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    private static MainActivity mainPageCalls(String method) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Object bridge = shadowOf((android.webkit.WebView) App.instance.webView.getView()).getJavascriptInterface("android");
        bridge.getClass().getMethod(method).invoke(bridge);
        return activity;
    }

    @Test
    public void kuaishouSplashShowsThenItsEndOpensMain() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView ad = awaitAd(activity);
        assertEquals("Kuaishou splash ad 10000011", ad.getText().toString());
        assertSame(activity.findViewById(R.id.flContainer), ad.getParent());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        adEnds();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pageInterstitialRunsThroughWindMillToKuaishou() throws Exception {
        MainActivity activity = mainPageCalls("showInterstitialAd");
        assertEquals("Kuaishou interstitial ad 10000022", awaitAd(activity).getText().toString());
        adEnds();
        assertNull(TopOnRun.adView(activity.getWindow().getDecorView()));
    }

    @Test
    public void pageRewardOfGdtCallsThePageBack() throws Exception {
        MainActivity activity = mainPageCalls("showRewardAd");
        assertEquals("GDT reward ad 10000031", awaitAd(activity).getText().toString());
        ShadowWebView page = shadowOf((android.webkit.WebView) App.instance.webView.getView());
        adEnds();
        assertEquals("javascript:onRewardSuccess()", page.getLastEvaluatedJavascript());
    }
}
