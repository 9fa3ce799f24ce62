package com.bririvan.sdk.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.ads.ui.WebViewActivity;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.sync.SyncTestSupport;

import org.junit.Test;

public class SdkFacadeSplashTest extends DmServer {

    final Recorder recorder = new Recorder();

    @Test
    public void splashLoadsRendersShowsAndOpensTheLandingPageOnClick() throws Exception {
        answer(ad(150));
        SdkFacade.getInstance().loadAdWithLoadListener(activity, slot("splash-1").setTemplateViewSize(360, 640), recorder);
        await(() -> recorder.ad != null);
        assertEquals(150, recorder.ad.getBidPrice());
        recorder.ad.startRender();
        await(() -> recorder.events.contains("render"));

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        recorder.ad.setSplashAdListener(recorder);
        recorder.ad.showSplashAd(container);
        await(() -> recorder.events.contains("show") && paths().contains("/imp?p=MTUw"));

        tap(container.findViewById(R.id.dm_ads_splash_shake_parent));
        await(() -> recorder.events.contains("click"));
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("https://landing.example/page", landing.getStringExtra("web_url"));

        container.findViewById(R.id.dm_ads_splash_skip).performClick();
        assertEquals("[render, show, click, close 1]", recorder.events.toString());
    }

    @Test
    public void failedOrEmptyAdServerAnswersFailTheLoad() throws Exception {
        SdkFacade.getInstance().loadAdWithLoadListener(activity, slot("splash-2"), recorder);
        await(() -> recorder.events.contains("loadFail"));

        ads = SyncTestSupport.proto(DMAdsApi.RTBAdsResponse.newBuilder().setStatus(1).build());
        SdkFacade.getInstance().loadAdWithLoadListener(activity, slot("splash-2"), recorder);
        await(() -> recorder.events.size() == 2);
        assertTrue(recorder.ad == null);
    }
}
