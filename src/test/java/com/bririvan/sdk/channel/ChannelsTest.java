package com.bririvan.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.ExpressInterstitialListener;

import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.config.PermissionConfig;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.facade.DmServer;
import com.bririvan.sdk.interaction.BannerAdLoader;
import com.bririvan.sdk.interaction.ChannelManager;
import com.bririvan.sdk.interaction.RewardVideoManager;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.platform.base.AbstractChannel;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMRewardAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.settings.AdLoadSettings;
import com.bririvan.sdk.sync.SdkHelper;
import com.bririvan.sdk.template.ExpressInterstitialChannelAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The aggregation channels (DM's own through SdkFacade, Baidu, GDT, Kuaishou, JD) bid through ChannelManager for the SDK's
 * template ads; the union configuration maps a DM code id to each channel's slot. The DM ad server answers 500.
 */
public class ChannelsTest extends DmServer {
    final Recorder recorder = new Recorder();

    final DMSplashAdListener splashListener = new DMSplashAdListener() {
        public void onLoadSuccess(DMTemplateAd ad) {
            recorder.ad = ad;
            ad.startRender();
        }

        public void onRenderSuccess(DMTemplateAd ad) { recorder.events.add("render"); }
        public void onLoadFail(int code, String msg) { recorder.events.add("loadFail"); }
        public void onRenderFail(int code, String msg) { recorder.events.add("renderFail"); }
    };
    final DMLoadTemplateAdListener templateListener = new DMLoadTemplateAdListener() {
        public void onSuccess(DMTemplateAd ad) { recorder.ad = ad; }
        public void onFailed(int code, String msg) { recorder.events.add("loadFail"); }
    };

    /** A channel's app id and its slots: DM code id, channel slot id, ... */
    static UnionConfig.UnionDspOption channel(UnionConfig.UnionDspId dsp, String appId, String... zones) {
        UnionConfig.UnionDspOption.Builder option = UnionConfig.UnionDspOption.newBuilder().setUnionDspId(dsp.getNumber()).setUnionAppid(appId);
        for (int i = 0; i < zones.length; i += 2) {
            option.addUnionZoneOption(UnionConfig.UnionZoneOption.newBuilder().setAdZoneId(zones[i]).setUnionAdZoneId(zones[i + 1]));
        }
        return option.build();
    }

    @Before
    public void initSdk() {
        SdkHelper.getConfigStore().setDspOptions(Arrays.asList(channel(UnionConfig.UnionDspId.UNION_BAIDU, "bd-app", "bd-splash", "bd-1"),
                channel(UnionConfig.UnionDspId.UNION_GDT, "gdt-app", "gdt-feed", "gdt-2"),
                channel(UnionConfig.UnionDspId.UNION_KUAISHOU, "ks-app", "ks-splash", "301", "ks-inter", "302"),
                channel(UnionConfig.UnionDspId.UNION_JINGDONG, "jd-app", "jd-splash", "jd-1", "jd-feed", "jd-2")));
        ((DMAdSdk) DMAdSdk.getInstance()).initialized = false;
        DMAdSdk.getInstance().init(app, new DMConfig().setPermission(new PermissionConfig() {
        }));
    }

    @After
    public void stopSdk() {
        SdkHelper.shutdownScheduledExecutor();
        SdkHelper.getConfigStore().setDspOptions(new ArrayList<>());
        AdLoadSettings.splashTimeout = AdLoadSettings.bannerTimeout = AdLoadSettings.rewardVideoTimeout = 3500;
        AdLoadSettings.cacheLoadDelaySeconds = 25;
    }

    @Test
    public void baiduSplashWinsRendersShowsAndCloses() throws Exception {
        DMAdSdk.getInstance().loadSplashAdTemplate(activity, slot("bd-splash"), splashListener);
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
        DMAdSdk.getInstance().loadFeedAdTemplate(activity, slot("gdt-feed"), templateListener);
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
    public void allChannelsBidAndACodeIdNoneServesFails() throws Exception {
        List<Integer> dspIds = new ArrayList<>();
        for (AbstractChannel channel : ChannelManager.channels) {
            dspIds.add(channel.getDspId());
        }
        assertEquals(Arrays.asList(10000, 10001, 10005, 10002, 10003), dspIds);
        DMAdSdk.getInstance().loadBannerAdTemplate(activity, slot("nobody"), templateListener);
        await(() -> recorder.events.contains("loadFail"));
    }

    /** Runs the load and returns the winner: the channel's ad at 100 over DM's at 50. */
    DMTemplateAd won(Runnable load) throws Exception {
        recorder.ad = null;
        load.run();
        await(() -> recorder.ad != null);
        assertEquals(100, recorder.ad.getBidPrice());
        return recorder.ad;
    }

    @Test
    public void kuaishouAndJdAdsOutbidACheaperDmAdAndShow() throws Exception {
        answer(ad(50));
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        for (String codeId : new String[]{"jd-splash", "ks-splash"}) {
            DMTemplateAd splash = won(() -> DMAdSdk.getInstance().loadSplashAdTemplate(activity, slot(codeId), splashListener));
            splash.setSplashAdListener(recorder);
            splash.showSplashAd(container);
        }
        assertEquals(2, Collections.frequency(recorder.events, "render"));
        DMTemplateAd feed = won(() -> DMAdSdk.getInstance().loadFeedAdTemplate(activity, slot("jd-feed"), templateListener));
        feed.setTemplateAdListener((DMTemplateAd.AdListener) recorder);
        feed.startRender();
        container.addView(feed.getTemplateView());
        DMTemplateAd interstitial = won(() -> DMAdSdk.getInstance().loadInteractionAdTemplate(activity, slot("ks-inter"), templateListener));
        interstitial.setTemplateAdListener((DMTemplateAd.AdInteractionListener) recorder);
        interstitial.startRender();
        interstitial.showInteractionAd(activity);
        await(() -> Collections.frequency(recorder.events, "show") == 4);
        for (String text : new String[]{"JD splash ad jd-1", "Kuaishou splash ad 301", "JD feed ad jd-2", "Kuaishou interstitial ad 302"}) {
            assertNotNull(text, findText(activity.getWindow().getDecorView(), text));
        }
    }

    @Test
    public void splashWaitsTheSplashTimeoutNotTheBanners() throws Exception {
        SdkHelper.getConfigStore().setUnionConfiguration(UnionConfig.UnionConfiguration.newBuilder()
                .setSplashReqTimeout(6000).setBannerReqTimeout(700).build());
        answer(ad(150));
        ads.setHeadersDelay(1500, TimeUnit.MILLISECONDS);
        DMAdSdk.getInstance().loadSplashAdTemplate(activity, slot("dm-splash"), splashListener);
        await(() -> recorder.ad != null || recorder.events.contains("loadFail"));
        assertEquals(150, recorder.ad.getBidPrice());
    }

    @Test
    public void bannerRefillCachesItsOwnAdNotTheLateOneOfTheTimedOutLoad() throws Exception {
        SdkHelper.getConfigStore().setUnionConfiguration(UnionConfig.UnionConfiguration.newBuilder().setBannerReqTimeout(1000).build());
        BannerAdLoader.bannerCache.clear();
        answer(ad(150));
        ads.setHeadersDelay(1300, TimeUnit.MILLISECONDS);
        DMAdSdk.getInstance().loadBannerAdTemplate(activity, slot("dm-banner"), templateListener);
        await(() -> paths().contains("/sdk"));
        answer(ad(120));
        ads.setHeadersDelay(600, TimeUnit.MILLISECONDS);
        await(() -> recorder.events.contains("loadFail") && !BannerAdLoader.bannerCache.isEmpty());
        assertEquals(120, BannerAdLoader.bannerCache.get(0).getBidPrice());
    }

    @Test
    public void rewardCacheLoadCachesItsOwnAdNotTheLateOneOfTheTimedOutLoad() throws Exception {
        SdkHelper.getConfigStore().setUnionConfiguration(UnionConfig.UnionConfiguration.newBuilder().setRewardVideoReqTimeout(1000).build());
        AdLoadSettings.cacheLoadDelaySeconds = 0;
        RewardVideoManager.cachePool.clear();
        DMAdsApi.RTBAdsResponseInfo.Seat.Ad.Material video = DMAdsApi.RTBAdsResponseInfo.Seat.Ad.Material.newBuilder()
                .setVideoUrl(server.url("/video.mp4").toString()).build();
        answer(ad(150).setCreativeType(DMAdsApi.RTBAdsResponseInfo.Seat.Ad.CreativeType.Video).setMaterial(video));
        ads.setHeadersDelay(1300, TimeUnit.MILLISECONDS);
        DMAdSdk.getInstance().loadRewardVideoAdTemplate(activity, slot("dm-reward"), new DMRewardAdListener() {
            public void onLoadSuccess(DMTemplateAd ad) { recorder.ad = ad; }
            public void onRenderSuccess(DMTemplateAd ad) { recorder.events.add("render"); }
            public void onLoadFail(int code, String msg) { recorder.events.add("loadFail"); }
            public void onRenderFail(int code, String msg) { recorder.events.add("renderFail"); }
        });
        await(() -> paths().contains("/sdk"));
        answer(ad(120).setCreativeType(DMAdsApi.RTBAdsResponseInfo.Seat.Ad.CreativeType.Video).setMaterial(video));
        ads.setHeadersDelay(600, TimeUnit.MILLISECONDS);
        await(() -> recorder.events.contains("loadFail") && !RewardVideoManager.cachePool.isEmpty());
        assertEquals(120, RewardVideoManager.cachePool.get(0).getBidPrice());
    }

    @Test
    public void baiduInterstitialWhoseCachingFailsFailsTheLoad() {
        ChannelAdTracker tracker = new ChannelAdTracker();
        tracker.setChannelCodeId("bd-2");
        ExpressInterstitialChannelAd channelAd = new ExpressInterstitialChannelAd();
        channelAd.loadAd(app, tracker, recorder);
        ExpressInterstitialListener baidu = ReflectionHelpers.getField(channelAd.interstitialAd, "listener");
        baidu.onADLoaded();
        baidu.onAdCacheFailed();
        assertEquals("[loadFail]", recorder.events.toString());
    }
}
