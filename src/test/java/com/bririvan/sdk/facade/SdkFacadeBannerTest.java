package com.bririvan.sdk.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SdkFacadeBannerTest extends DmServer {

    final List<String> events = new CopyOnWriteArrayList<>();
    DMTemplateAd loaded;

    ChannelAdRequestListener requestListener = new ChannelAdRequestListener() {
        @Override
        public void onSuccess(DMTemplateAd templateAd, ChannelAdTracker tracker) {
            loaded = templateAd;
        }

        @Override
        public void onFailed(ChannelAdTracker tracker, String msg) {
            events.add("failed");
        }

        @Override
        public void onCancel(String msg) {
        }
    };

    @Test
    public void bannerRendersShowsTracksTheClickAndClosesThroughTheDislikeDialog() throws Exception {
        answer(ad(90).addEventTrack(DMAdsApi.RTBAdsResponseInfo.Seat.Ad.EventTrack.newBuilder()
                .setType(100).addUrl("https://t.example/dislike?t=__OPERATE_TYPE__")));
        SdkFacade.getInstance().requestChannelAd(activity, slot("banner-1").setTemplateViewSize(320, 50), requestListener);
        await(() -> loaded != null);
        loaded.setTemplateAdListener(new DMTemplateAd.AdListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onRenderSuccess() {
                events.add("render");
            }

            @Override
            public void onRenderFail(int code, String msg) {
                events.add("renderFail");
            }
        });
        loaded.setDislikeAdListener(new DMTemplateAd.DislikeAdListener() {
            @Override
            public void onShow() {
                events.add("dislikeShow");
            }

            @Override
            public void onItemClick(int position, String value) {
                events.add("dislike " + position + " " + value);
            }

            @Override
            public void onClose() {
            }
        });
        loaded.startRender();
        await(() -> events.contains("render"));

        View banner = loaded.getTemplateView();
        activity.setContentView(banner);
        await(() -> events.contains("show") && paths().contains("/imp?p=OTA"));

        tap(banner.findViewById(R.id.dm_ads_banner_layout));
        await(() -> events.contains("click") && paths().contains("/clk?x=" + (int) (5 / activity.getResources().getDisplayMetrics().density + 0.5f) + "&m=1"));

        banner.findViewById(R.id.dm_ads_banner_close).performClick();
        await(() -> events.contains("dislikeShow"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView first = findText(dialog.getWindow().getDecorView(), "不感兴趣");
        first.performClick();
        await(() -> paths().contains("/dislike?t=101"));
        assertTrue(events.contains("dislike 0 不感兴趣"));
        assertEquals(false, dialog.isShowing());
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
