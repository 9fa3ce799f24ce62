package com.talnobex.appsdkdex;

import static com.talnobex.WMTestKit.recorder;
import static com.talnobex.WMTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.talnobex.appsdkdex.ads.WMAdInterstitial;
import com.talnobex.appsdkdex.ads.WMAdRewardVideo;
import com.talnobex.appsdkdex.ads.WMAdSplashad;
import com.talnobex.common.Ilistener.XAdInterstitialListener;
import com.talnobex.common.Ilistener.XAdRewardVideoListener;
import com.talnobex.common.Ilistener.XAdSplashListener;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.utils.ConstantInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WMAdSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new CopyOnWriteArrayList<>();

    private WMAdSdk.IInitCallback initCallback() {
        return recorder(WMAdSdk.IInitCallback.class, calls);
    }

    @Test
    public void initRequestsConfigButTheHiddenCharsetStopsIt() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            ConstantInfo.updateRealNameUrl(server.url("/").toString());
            new WMAdSdk.Builder().setkey("key").setToken("token").debug(true).build(app).init(initCallback());
            // the request body is gzipped in the charset whose name is hidden ("vug.9"): no request goes out
            assertEquals(1, calls.size());
            assertTrue(calls.get(0), calls.get(0).startsWith("onFail:") && calls.get(0).contains("UnsupportedEncodingException: vug.9"));
            assertEquals(SdkStatus.UNINITIALIZED, WMAdSdk.getSdkStatus());
            assertEquals(0, server.getRequestCount());
        }
    }

    @Test
    public void initWithoutTokenFails() {
        new WMAdSdk.Builder().setkey("key").build(app).init(initCallback());
        assertEquals("[onFail:appKey or appToken is empty]", calls.toString());
    }

    private WMAdSlot slot() {
        new WMAdSdk.Builder().build(app);
        return new WMAdSlot.Builder().setSlotId("slot1").builder();
    }

    @Test
    public void splashLoadWithoutPluginReportsNoAd() throws Exception {
        WMAdSplashad ad = new WMAdSplashad(slot(), recorder(XAdSplashListener.class, calls));
        waitFor(() -> !calls.isEmpty());
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("onNoAd:tel!opu!jojujbmj{fe)"));  // "sdk not initialized", hidden
        FrameLayout container = new FrameLayout(app);
        ad.show(container);
        assertFalse(ad.isReady());
        assertEquals(0, container.getChildCount());
        assertEquals("slot1", ad.getAdSlotId());
    }

    @Test
    public void interstitialLoadWithoutPluginReportsNoAd() throws Exception {
        WMAdInterstitial ad = new WMAdInterstitial(slot(), recorder(XAdInterstitialListener.class, calls));
        ad.load();
        waitFor(() -> !calls.isEmpty());
        assertTrue(calls.toString(), calls.size() == 1 && calls.get(0).startsWith("onNoAd:"));
        ad.show(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(1, calls.size());
    }

    @Test
    public void rewardLoadWithoutPluginReportsNoAd() throws Exception {
        WMAdRewardVideo ad = new WMAdRewardVideo(slot(), recorder(XAdRewardVideoListener.class, calls));
        ad.load();
        waitFor(() -> !calls.isEmpty());
        assertTrue(calls.toString(), calls.size() == 1 && calls.get(0).startsWith("onNoAd:"));
        ad.show(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(0, ad.getECPM());
        assertEquals(1, calls.size());
    }
}
