package com.velmevan.passw.h5app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.content.ContentUris;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.anythink.core.api.ATHost;
import com.evlavio.main.TopOnRun;
import com.evlavio.main.tn.MKRewardAd;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.velmevan.passw.h5app.App;
import com.velmevan.passw.h5app.CacheUtil;
import com.velmevan.passw.h5app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The app's ads run through TurboAd's adapters that anythink_placements.json and windmill.json name (Kuaishou splash,
 *  ToBid interstitial -> WindMill -> Kuaishou, GDT reward) over the ad networks' stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PAGE = "https://api.h5app.example/h5/#/";
    // a 1x1 PNG
    private static final String PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    private MainActivity activity;
    private WebView webView;
    private ShadowWebView page;

    @Before
    public void setUp() throws Exception {
        agreedStart();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = App.instance.webView;
        page = shadowOf((android.webkit.WebView) webView.getView());
    }

    @After
    public void tearDown() {
        System.clearProperty(ATHost.CONFIG_FILE_PROPERTY);
    }

    /** keeps X5 from posting device data (GUIDE): before the app's lazyLoad */
    static void noX5Upload() {
        Map<String, Object> tbs = new HashMap<>();
        tbs.put(QbSdk.KEY_SET_SENDREQUEST_AND_UPLOAD, "false");
        QbSdk.initTbsSettings(tbs);
    }

    /** a later start: App.onCreate saw the stored agreement and ran lazyLoad */
    static void agreedStart() {
        CacheUtil.put("agree_agreement", true);
        noX5Upload();
        App.instance.lazyLoad();
    }

    /** the app's placements name an adapter class that is not there */
    static void noAdapters() {
        System.setProperty(ATHost.CONFIG_FILE_PROPERTY, MainActivityTest.class.getClassLoader().getResource("app-no-adapter.json").getPath());
    }

    /** the ad's View, once the adapters (some on a worker thread) put it on the activity's window */
    static TextView awaitAd(Activity activity) throws InterruptedException {
        for (int i = 0; i < 300 && TopOnRun.adView(activity.getWindow().getDecorView()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return (TextView) TopOnRun.adView(activity.getWindow().getDecorView());
    }

    static void adEnds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /** calls the page's bridge "android" as the page's JavaScript would */
    private void js(String method, String... args) throws Exception {
        Object bridge = page.getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
    }

    @Test
    public void pageAlertAndErrorPage() {
        assertSame(activity.findViewById(R.id.rlContainer), webView.getParent());
        assertEquals(PAGE, page.getLastLoadedUrl());

        boolean[] confirmed = new boolean[1];
        assertTrue(webView.getWebChromeClient().onJsAlert(webView, PAGE, "hello", new JsResult() {
            @Override public void cancel() {}
            @Override public void confirm() { confirmed[0] = true; }
        }));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
        assertFalse(alert.isShowing());

        webView.getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", PAGE);
        assertEquals("javascript:document.body.innerHTML='404'", page.getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInThePageElseNeedsASecondPress() {
        page.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        page.setCanGoBack(false);

        activity.onBackPressed();
        assertEquals("再按一次返回键，退出H5App", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void browseNeedsAlipay() throws Exception {
        js("browse", "alipays://platformapi/startapp?appId=1");
        assertEquals("请安装支付宝", ShadowToast.getTextOfLatestToast());

        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "Alipay");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipayqr");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(alipay);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(alipay, filter);
        js("browse", "alipays://platformapi/startapp?appId=1");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("alipays://platformapi/startapp?appId=1"), view.getData());
    }

    @Test
    public void interstitialLoadsThenShows() throws Exception {
        js("showInterstitialAd");
        assertEquals("Kuaishou interstitial ad 10000022", awaitAd(activity).getText().toString());

        noAdapters();
        js("showInterstitialAd");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no.such.Adapter"));
    }

    @Test
    public void rewardAdsCallThePageBack() throws Exception {
        js("showRewardAd");
        assertEquals("test_01", MKRewardAd.userId);
        assertEquals("GDT reward ad 10000031", awaitAd(activity).getText().toString());
        adEnds();
        assertEquals("javascript:onRewardSuccess()", page.getLastEvaluatedJavascript());

        noAdapters(); // the other forms' ads then fail to load, the last one's error reaches the page
        js("showRewardAd", "u1");
        assertEquals("userData_test_01", MKRewardAd.customData);
        js("showRewardAd", "u2", "d2");
        assertEquals("u2", MKRewardAd.userId);
        assertEquals("d2", MKRewardAd.customData);
        assertTrue(page.getLastEvaluatedJavascript(),
                page.getLastEvaluatedJavascript().startsWith("javascript:onRewardAdLoadError('2002','adapter no.such.Adapter"));
    }

    @Test
    public void saveImageAsksPermissionThenSaves() throws Exception {
        js("saveImage", "");
        assertEquals("图片参数为空", ShadowToast.getTextOfLatestToast());

        java.io.ByteArrayOutputStream saved = new java.io.ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        js("saveImage", PNG);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        // API 33+ never grants these; MediaStore needs none
        activity.onRequestPermissionsResult(200, shadowOf(activity).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("image/jpeg", shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals((byte) 0xFF, saved.toByteArray()[0]);
        assertEquals((byte) 0xD8, saved.toByteArray()[1]);
    }
}
