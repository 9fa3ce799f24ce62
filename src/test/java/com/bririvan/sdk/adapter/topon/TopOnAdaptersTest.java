package com.bririvan.sdk.adapter.topon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATHost;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;
import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.facade.DmServer;
import com.bririvan.sdk.sync.SdkHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The TopOn host (stand-in) loads DM placements through the TopOn adapters, which bid with the DM SDK's ads. */
public class TopOnAdaptersTest extends DmServer {
    final List<String> events = new CopyOnWriteArrayList<>();
    ATBaseAdAdapter adapter;
    CustomNativeAd[] nativeAds;

    @Before
    public void host() {
        System.setProperty(ATHost.CONFIG_FILE_PROPERTY, getClass().getResource("/dm-placements.json").getPath());
        ATSDK.init(app, "at-app");
    }

    @After
    public void noHost() {
        System.clearProperty(ATHost.CONFIG_FILE_PROPERTY);
        SdkHelper.shutdownScheduledExecutor();
    }

    void load(String placement, Class<? extends ATBaseAdAdapter> format, Map<String, Object> local) throws Exception {
        ATHost.load(activity, placement, format, local, new ATHost.Callback() {
            public void onLoaded(ATBaseAdAdapter loaded, CustomNativeAd[] ads, ATAdInfo info) {
                adapter = loaded;
                nativeAds = ads;
                events.add("loaded");
            }

            public void onFailed(AdError error) {
                events.add("failed " + error.getPlatformMSG());
            }
        });
        await(() -> !events.isEmpty());
    }

    @Test
    public void splashBidsWinsShowsAndReportsClickAndDismiss() throws Exception {
        answer(ad(150));
        Map<String, Object> local = new HashMap<>();
        local.put("dm_splash_width", 360f);
        local.put("dm_splash_height", 640f);
        load("dm_topon_splash", CustomSplashAdapter.class, local);
        assertEquals("[loaded]", events.toString());
        await(() -> paths().contains("/win?p=MTUw"));

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ((CustomSplashAdapter) adapter).internalShow(activity, container, new CustomSplashEventListener() {
            public void onSplashAdShow() { events.add("show"); }
            public void onSplashAdClicked() { events.add("click"); }
            public void onSplashAdDismiss() { events.add("dismiss"); }
            public void onSplashAdShowFail(AdError adError) { }
            public void onDownloadConfirm(android.content.Context c, com.anythink.core.api.ATNetworkConfirmInfo i) { }
        });
        await(() -> events.contains("show"));
        tap(container.findViewById(R.id.dm_ads_splash_shake_parent));
        await(() -> events.contains("click"));
        container.findViewById(R.id.dm_ads_splash_skip).performClick();
        assertEquals("[loaded, show, click, dismiss]", events.toString());
        adapter.destory();
        assertTrue(!adapter.isAdReady());
    }

    @Test
    public void selfRenderedFeedHandsItsMaterialAndReportsTheImpression() throws Exception {
        answer(ad(80));
        load("dm_topon_feed", CustomNativeAdapter.class, null);
        NativeAd ad = (NativeAd) nativeAds[0];
        assertEquals("title", ad.getTitle());
        assertEquals("go", ad.getCallToActionText());
        assertEquals(2, ad.getNativeAdInteractionType()); // a landing page
        ad.setHostListener(new CustomNativeAd.HostListener() {
            public void onAdImpressed() { events.add("impression"); }
            public void onAdClicked() { events.add("click"); }
            public void onAdDislikeClick() { }
        });
        FrameLayout view = new FrameLayout(activity);
        activity.setContentView(view, new android.view.ViewGroup.LayoutParams(300, 200));
        ad.prepare(view, new ATNativePrepareInfo());
        await(() -> events.contains("impression"));
    }

    @Test
    public void noCodeIdOrNoAdFailsTheBid() throws Exception {
        load("dm_topon_no_code", CustomInterstitialAdapter.class, null);
        assertEquals("[failed 广告位Id获取失败]", events.toString());
        events.clear();
        load("dm_topon_splash", CustomSplashAdapter.class, null); // the ad server answers 500
        assertTrue(events.toString(), events.get(0).startsWith("failed"));
    }
}
