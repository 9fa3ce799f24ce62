package com.bririvan.sdk.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.ads.ui.WebViewActivity;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class SdkFacadeSplashTest extends DmServer {

    final List<String> events = new CopyOnWriteArrayList<>();
    DMTemplateAd loaded;

    ChannelAdLoadListener listener = new ChannelAdLoadListener() {
        @Override
        public void onLoadSuccess(DMTemplateAd templateAd, ChannelAdTracker tracker) {
            loaded = templateAd;
            events.add("load " + tracker.getBidPrice());
        }

        @Override
        public void onLoadFail(ChannelAdTracker tracker, String msg) {
            events.add("loadFail");
        }

        @Override
        public void onLoadCancel(String msg) {
        }

        @Override
        public void onRenderSuccess(DMTemplateAd templateAd, String msg) {
            events.add("render");
        }

        @Override
        public void onRenderFail(int code, String msg) {
            events.add("renderFail");
        }
    };

    DMTemplateAd.SplashAdListener splashListener = new DMTemplateAd.SplashAdListener() {
        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdClose(int closeType) {
            events.add("close " + closeType);
        }
    };

    @Test
    public void splashLoadsRendersShowsAndOpensTheLandingPageOnClick() throws Exception {
        answer(ad(150));
        SdkFacade.getInstance().loadAdWithLoadListener(activity, slot("splash-1").setTemplateViewSize(360, 640), listener);
        await(() -> loaded != null);
        assertEquals("load 150", events.get(0));

        loaded.startRender();
        await(() -> events.contains("render"));
        assertTrue(loaded.isReady());

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        loaded.setSplashAdListener(splashListener);
        loaded.showSplashAd(container);
        await(() -> events.contains("show") && paths().contains("/imp?p=MTUw"));

        tap(container.findViewById(R.id.dm_ads_splash_shake_parent));
        await(() -> events.contains("click"));
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertNotNull(landing);
        assertEquals(WebViewActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("https://landing.example/page", landing.getStringExtra("web_url"));

        container.findViewById(R.id.dm_ads_splash_skip).performClick();
        assertTrue(events.contains("close 1"));
    }

    @Test
    public void failedOrEmptyAdServerAnswersFailTheLoad() throws Exception {
        SdkFacade.getInstance().loadAdWithLoadListener(activity, slot("splash-2"), listener);
        await(() -> events.contains("loadFail"));

        events.clear();
        ads = com.bririvan.sdk.sync.SyncTestSupport.proto(com.bririvan.sdk.common.proto.DMAdsApi.RTBAdsResponse.newBuilder().setStatus(1).build());
        SdkFacade.getInstance().loadAdWithLoadListener(activity, slot("splash-2"), listener);
        await(() -> events.contains("loadFail"));
        assertEquals(1, events.size());
    }
}
