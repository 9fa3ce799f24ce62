package com.velmevan.passw.h5app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.velmevan.passw.h5app.ui.MainActivityTest.*;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.anythink.core.api.ATHost;
import com.evlavio.main.DeviceUtils;
import com.evlavio.main.tn.SplashInterstitialParams;
import com.velmevan.passw.h5app.App;
import com.velmevan.passw.h5app.CacheUtil;
import com.velmevan.passw.h5app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final MockWebServer server = new MockWebServer();
    private String rule;

    @After
    public void tearDown() throws Exception {
        System.clearProperty(ATHost.CONFIG_FILE_PROPERTY);
        System.clearProperty(DeviceUtils.SERVER_PROPERTY);
        server.shutdown();
    }

    /** a later launch: the splash shows (TurboAd's backend answers its rule), ends, and MainActivity opens */
    private ActivityController<MainActivity> launchAfterSplash(int init) throws Exception {
        rule = "{\"data\": {\"init\": " + init + ", \"pid\": \"YOUR_INTERSTITIAL_PLACEMENT_ID\", \"activity\": \""
                + MainActivity.class.getName() + "\", \"gap\": 1}}";
        SplashInterstitialParams.gap = 0; // set last from the rule
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Kuaishou splash ad 10000011", awaitAd(splash).getText().toString());
        for (int i = 0; i < 250 && SplashInterstitialParams.gap != 1; i++) Thread.sleep(20);
        adEnds();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    private static String started(SplashActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent.getComponent().getClassName() : null;
    }

    @Test
    public void firstLaunchAgreementLinksAndAgree() {
        noX5Upload();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView tvTop = dialog.findViewById(R.id.tvTop);
        ClickableSpan[] links = ((Spanned) tvTop.getText()).getSpans(0, tvTop.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        links[0].onClick(tvTop);
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals("http://www.h5app.example/article/privacy.html", browse.getStringExtra("url"));
        links[1].onClick(tvTop);
        assertEquals("http://www.h5app.example/article/yonghu.html",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        // the link's page, in BrowserActivity; its back arrow closes it
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, browse).setup().get();
        WebView page = browser.findViewById(R.id.webView);
        assertEquals("http://www.h5app.example/article/privacy.html", shadowOf(page).getLastLoadedUrl());
        browser.findViewById(R.id.ivBack).performClick();
        assertTrue(browser.isFinishing());

        assertNull(App.instance.webView);
        dialog.findViewById(R.id.tvSure).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(CacheUtil.get("agree_agreement", false));
        assertNotNull("lazyLoad made the shared WebView", App.instance.webView);
        assertEquals(MainActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelClosesWithoutAgreeing() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(CacheUtil.get("agree_agreement", false));
        assertNull(started(activity));
    }

    @Test
    public void splashAdShowsAndItsDismissOpensMain() throws Exception {
        agreedStart();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        TextView ad = awaitAd(activity);
        assertEquals("Kuaishou splash ad 10000011", ad.getText().toString());
        assertSame(activity.findViewById(R.id.flContainer), ad.getParent());
        assertNull(started(activity));

        adEnds();
        assertEquals(MainActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashAdErrorOpensMain() throws Exception {
        noAdapters();
        agreedStart();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashRuleShowsItsInterstitialInMain() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(rule);
            }
        });
        System.setProperty(DeviceUtils.SERVER_PROPERTY, server.url("").toString().replaceAll("/$", ""));
        agreedStart();
        ActivityController<MainActivity> main = launchAfterSplash(1);
        assertEquals("Kuaishou interstitial ad 10000022", awaitAd(main.get()).getText().toString());
        main.pause().stop().destroy();

        assertNull(awaitAd(launchAfterSplash(0).get())); // init 0: no interstitial
    }
}
