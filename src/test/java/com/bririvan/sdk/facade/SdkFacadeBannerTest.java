package com.bririvan.sdk.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;

import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.common.proto.DMAdsApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SdkFacadeBannerTest extends DmServer {

    final Recorder recorder = new Recorder();

    @Test
    public void bannerRendersShowsTracksTheClickAndClosesThroughTheDislikeDialog() throws Exception {
        answer(ad(90).addEventTrack(DMAdsApi.RTBAdsResponseInfo.Seat.Ad.EventTrack.newBuilder()
                .setType(100).addUrl("https://t.example/dislike?t=__OPERATE_TYPE__")));
        SdkFacade.getInstance().requestChannelAd(activity, slot("banner-1").setTemplateViewSize(320, 50), recorder);
        await(() -> recorder.ad != null);
        recorder.ad.setTemplateAdListener((com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd.AdListener) recorder);
        recorder.ad.setDislikeAdListener(recorder);
        recorder.ad.startRender();
        await(() -> recorder.events.contains("render"));

        View banner = recorder.ad.getTemplateView();
        activity.setContentView(banner);
        await(() -> recorder.events.contains("show") && paths().contains("/imp?p=OTA"));

        tap(banner.findViewById(R.id.dm_ads_banner_layout));
        int x = (int) (5 / activity.getResources().getDisplayMetrics().density + 0.5f);
        await(() -> recorder.events.contains("click") && paths().contains("/clk?x=" + x + "&m=1"));

        banner.findViewById(R.id.dm_ads_banner_close).performClick();
        await(() -> recorder.events.contains("dislikeShow"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), "不感兴趣").performClick();
        await(() -> paths().contains("/dislike?t=101"));
        assertEquals("[render, show, click, dislikeShow, dislike 0 不感兴趣]", recorder.events.toString());
        assertFalse(dialog.isShowing());
    }
}
