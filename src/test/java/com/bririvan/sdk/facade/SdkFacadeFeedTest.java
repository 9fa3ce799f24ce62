package com.bririvan.sdk.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.ads.ui.DownloadActivity;
import com.bririvan.sdk.common.proto.Config;
import com.bririvan.sdk.config.AdConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.interfaces.nativead.DMFeedMaterial;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;


import org.junit.Test;

public class SdkFacadeFeedTest extends DmServer {

    final Recorder recorder = new Recorder();

    @Test
    public void feedTemplateRendersTheStyleTheSlotIsConfiguredWith() throws Exception {
        // tag 4: image above the text (the layout name was blank)
        AdConfig.mediaOptions.add(Config.MediaOption.newBuilder().setAdpId("feed-1").setTemplateId(20005).addTagId(4).build());
        answer(ad(60));
        SdkFacade.getInstance().requestBidAd(activity, slot("feed-1"), recorder);
        await(() -> recorder.ad != null);
        recorder.ad.startRender();
        await(() -> recorder.ad.isReady());

        LinearLayout view = (LinearLayout) recorder.ad.getTemplateView();
        assertEquals(LinearLayout.VERTICAL, view.getOrientation());
        assertNotNull(view.getChildAt(0).findViewById(R.id.dm_ads_feed_img));
        assertEquals("title", ((TextView) view.findViewById(R.id.dm_ads_feed_msg)).getText().toString());
        assertEquals("go", ((TextView) view.findViewById(R.id.dm_ads_feed_see_details)).getText().toString());
    }

    @Test
    public void nativeFeedAdGivesItsMaterialShowsAndOffersTheDownloadOnClick() throws Exception {
        answer(ad(70).setDownloadUrl("https://dl.example/demo.apk").setPackageName("com.demo").setAppSize(2048));
        DMAdSdk.getInstance().loadFeedNativeAd(activity, slot("native-1"), recorder);
        await(() -> recorder.nativeAd != null);
        DMNativeAd nativeAd = recorder.nativeAd;
        DMFeedMaterial material = nativeAd.getNativeResponse();
        assertEquals(2, material.getMaterialType());
        assertEquals(2, material.getAdActionType());
        assertEquals("com.demo", material.getAppPackageName());
        assertEquals(2048, material.getAppSize());
        assertEquals(70, nativeAd.getBidPrice());

        FrameLayout adView = new FrameLayout(activity);
        adView.addView(new View(activity), new ViewGroup.LayoutParams(300, 200));
        activity.setContentView(adView);
        nativeAd.registerNativeAdInteraction(activity, adView, null, recorder);
        await(() -> recorder.events.contains("show") && paths().contains("/imp?p=NzA"));

        tap(adView);
        await(() -> recorder.events.contains("click") && shadowOf(activity).peekNextStartedActivity() != null);
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("com.demo", DownloadActivity.ad.getPackageName());
        String click = "/clk?x=" + (int) (5 / activity.getResources().getDisplayMetrics().density + 0.5f) + "&m=1";
        await(() -> paths().contains(click)); // the click tracker is sent off the main thread
    }
}
