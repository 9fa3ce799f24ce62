package com.bririvan.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;

import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.config.PermissionConfig;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.facade.DmServer;
import com.bririvan.sdk.interaction.ChannelManager;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.base.AbstractChannel;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.sync.SdkHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The aggregation channels (DM's own through SdkFacade, Baidu, GDT) bid through ChannelManager for the SDK's
 * template ads; the union configuration maps a DM code id to each channel's slot. The DM ad server answers 500.
 */
public class ChannelsTest extends DmServer {
    final Recorder recorder = new Recorder();

    static UnionConfig.UnionDspOption channel(UnionConfig.UnionDspId dsp, String appId, String codeId, String slot) {
        return UnionConfig.UnionDspOption.newBuilder().setUnionDspId(dsp.getNumber()).setUnionAppid(appId)
                .addUnionZoneOption(UnionConfig.UnionZoneOption.newBuilder().setAdZoneId(codeId).setUnionAdZoneId(slot)).build();
    }

    @Before
    public void initSdk() {
        SdkHelper.getConfigStore().setDspOptions(Arrays.asList(channel(UnionConfig.UnionDspId.UNION_BAIDU, "bd-app", "bd-splash", "bd-1"),
                channel(UnionConfig.UnionDspId.UNION_GDT, "gdt-app", "gdt-feed", "gdt-2")));
        ((DMAdSdk) DMAdSdk.getInstance()).initialized = false;
        DMAdSdk.getInstance().init(app, new DMConfig().setPermission(new PermissionConfig() {
        }));
    }

    @After
    public void stopSdk() {
        SdkHelper.shutdownScheduledExecutor();
        SdkHelper.getConfigStore().setDspOptions(new ArrayList<>());
    }

    @Test
    public void baiduSplashWinsRendersShowsAndCloses() throws Exception {
        DMAdSdk.getInstance().loadSplashAdTemplate(activity, slot("bd-splash"), new DMSplashAdListener() {
            public void onLoadSuccess(DMTemplateAd ad) {
                recorder.ad = ad;
                ad.startRender();
            }

            public void onRenderSuccess(DMTemplateAd ad) { recorder.events.add("render"); }
            public void onLoadFail(int code, String msg) { recorder.events.add("loadFail"); }
            public void onRenderFail(int code, String msg) { recorder.events.add("renderFail"); }
        });
        await(() -> recorder.events.contains("render"));
        assertEquals(100, recorder.ad.getBidPrice());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        recorder.ad.setSplashAdListener(recorder);
        recorder.ad.showSplashAd(container);
        await(() -> recorder.events.contains("show"));
        findText(container, "Baidu splash ad bd-1").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("[render, show, click, close 2]", recorder.events.toString());
    }

    @Test
    public void gdtFeedWinsRendersAndReportsShowAndClick() throws Exception {
        DMAdSdk.getInstance().loadFeedAdTemplate(activity, slot("gdt-feed"), new DMLoadTemplateAdListener() {
            public void onSuccess(DMTemplateAd ad) { recorder.ad = ad; }
            public void onFailed(int code, String msg) { recorder.events.add("loadFail"); }
        });
        await(() -> recorder.ad != null);
        recorder.ad.setTemplateAdListener((DMTemplateAd.AdListener) recorder);
        recorder.ad.startRender();
        await(() -> recorder.ad.isReady());
        activity.setContentView(recorder.ad.getTemplateView());
        findText(recorder.ad.getTemplateView(), "GDT feed ad gdt-2").performClick();
        assertEquals("[render, show, click]", recorder.events.toString());
        await(() -> paths().containsAll(Arrays.asList("/union/win", "/union/imp", "/union/clk")));
    }

    @Test
    public void allThreeChannelsBidAndACodeIdNoneServesFails() throws Exception {
        List<Integer> dspIds = new ArrayList<>();
        for (AbstractChannel channel : ChannelManager.channels) {
            dspIds.add(channel.getDspId());
        }
        assertEquals(Arrays.asList(10000, 10001, 10005), dspIds);
        DMAdSdk.getInstance().loadBannerAdTemplate(activity, slot("nobody"), new DMLoadTemplateAdListener() {
            public void onSuccess(DMTemplateAd ad) { recorder.ad = ad; }
            public void onFailed(int code, String msg) { recorder.events.add("loadFail"); }
        });
        await(() -> recorder.events.contains("loadFail"));
    }
}
