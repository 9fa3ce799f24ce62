package com.seldenix.ssp.ad.api;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.graphics.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.anythink.banner.api.*;
import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.interstitial.api.*;
import com.anythink.nativead.api.*;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.rewardvideo.api.*;
import com.anythink.splashad.api.*;
import com.evlavio.main.*;
import com.seldenix.ssp.ad.*;
import com.seldenix.ssp.ad.core.internal.*;
import com.seldenix.ssp.ad.net.*;

import java.io.*;
import java.lang.reflect.*;
import java.time.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;
import java.util.zip.*;

import okhttp3.mockwebserver.*;
import okio.*;

import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

// Test helper: the YT ad server on this machine (the SDK's server address points here), listener
// recording, waiting on the main looper.
public class YtServer extends Dispatcher {
    public final MockWebServer server = new MockWebServer();
    public final List<String> paths = new CopyOnWriteArrayList<>();
    public final StringBuffer logs = new StringBuffer();
    public final List<String> events = new CopyOnWriteArrayList<>();
    public final Map<String, Object> got = new ConcurrentHashMap<>();
    public volatile String ad;
    public volatile String adRequest;
    public volatile int adStatus = 200;
    public volatile long adDelayMs;
    public volatile int fileStatus = 200;

    public YtServer() throws Exception {
        server.setDispatcher(this);
        server.start();
        System.setProperty(NetClient.SERVER_PROPERTY, server.url("/").toString());
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    // an answer with one ad, plus extra material fields
    public String ad(String ecpm, String extra) {
        return ad = "{\"code\":0,\"data\":[{\"title\":\"T\",\"ecpm\":\"" + ecpm + "\",\"imgUrl\":[\"" + url("/img.png")
                + "\"],\"iconUrl\":\"" + url("/icon.png") + "\",\"landingUrl\":\"https://landing.example/\",\"impUrls\":[\""
                + url("/imp") + "\"],\"clickUrls\":[\"" + url("/click?x=__DOWN_X__") + "\"]" + extra + "}]}";
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        paths.add(path);
        if (path.startsWith("/delivery/request/getad/config")) {
            return new MockResponse().setBody("{\"pkgGetOpen\":1,\"templateVersion\":\"t1\",\"templateFileUrl\":\"" + url("/t1.zip") + "\"}");
        } else if (path.startsWith("/delivery/request/getad")) {
            adRequest = request.getBody().readUtf8();
            return new MockResponse().setResponseCode(adStatus).setBody(ad).setHeadersDelay(adDelayMs, TimeUnit.MILLISECONDS);
        } else if (path.startsWith("/delivery/request/log")) {
            logs.append(request.getBody().readUtf8());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (path.endsWith(".png")) {
                Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } else if (path.endsWith(".zip")) {
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    zip.putNextEntry(new ZipEntry("tpl/index.json"));
                }
            } else {
                out.write('k');
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setResponseCode(fileStatus).setBody(new Buffer().write(out.toByteArray()));
    }

    public void stop() throws Exception {
        server.shutdown();
    }

    // a listener recording "method" ("method code" when the first argument is an int) and the first argument
    @SuppressWarnings("unchecked")
    public <T> T listener(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? proxy == args[0] : 0;
            events.add(args != null && args[0] instanceof Integer ? m.getName() + " " + args[0] : m.getName());
            if (args != null && args[0] != null) got.put(m.getName(), args[0]);
            return null;
        });
    }

    // the TopOn stand-in with the YT placements of yt-placements.json
    public static TopOnRun topOn() {
        TopOnRun run = new TopOnRun();
        System.setProperty("anythink.placements", YtServer.class.getClassLoader().getResource("yt-placements.json").getPath());
        return run;
    }

    // the app's part of each format under the TopOn stand-in (its listener calls go to run.events)
    public static void splash(TopOnRun run, String placement) {
        ATSplashAd splash = new ATSplashAd(run.activity, placement, run.listener(ATSplashExListener.class));
        splash.loadAd();
        waitFor(() -> !run.events.isEmpty());
        splash.show(run.activity, run.container);
        idle(0);
        find(run.container, ImageView.class).performClick();
        idle(6000);
    }

    public static void banner(TopOnRun run, String placement) {
        ATBannerView banner = new ATBannerView(run.activity);
        banner.setPlacementId(placement);
        banner.setBannerAdListener(run.listener(ATBannerListener.class));
        run.container.addView(banner);
        int before = run.events.size();
        banner.loadAd();
        waitFor(() -> run.events.size() == before + 2);
        find(banner, ImageView.class).performClick();
        clickText(banner, "X");
        idle(0);
    }

    /** Loads the banner adapter (unit b1) for a host that asks for its view as soon as the load
     *  succeeds; records "onAdCacheLoaded" or "onAdLoadError" and returns the view it got. */
    public static View bannerViewAtLoad(TopOnRun run, CustomBannerAdapter banner) {
        View[] view = new View[1];
        ReflectionHelpers.setField(banner, "mLoadListener", new ATCustomLoadListener() {
            public void onAdDataLoaded() {
            }

            public void onAdCacheLoaded(CustomNativeAd... nativeAds) {
                view[0] = banner.getBannerView();
                run.events.add("onAdCacheLoaded");
            }

            public void onAdLoadError(String errorCode, String errorMsg) {
                run.events.add("onAdLoadError");
            }
        });
        Map<String, Object> extras = new HashMap<>();
        extras.put("app_id", "yt_app");
        extras.put("unit_id", "b1");
        banner.loadCustomNetworkAd(run.activity, extras, new HashMap<>());
        waitFor(() -> !run.events.isEmpty());
        return view[0];
    }

    public static ATInterstitial interstitial(TopOnRun run, String placement) {
        ATInterstitial interstitial = new ATInterstitial(run.activity, placement);
        interstitial.setAdListener(run.listener(ATInterstitialListener.class));
        interstitial.load();
        return interstitial;
    }

    // loads, shows, clicks and closes
    public static void showInterstitial(TopOnRun run, String placement) {
        ATInterstitial interstitial = interstitial(run, placement);
        waitFor(interstitial::isAdReady);
        int before = run.events.size();
        interstitial.show(run.activity);
        waitFor(() -> run.events.size() > before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.express_show_view).performClick();
        dialog.findViewById(R.id.xml_interstitial_tv_close_cd).performClick();
        idle(1000);
    }

    public static ATRewardVideoAd reward(TopOnRun run, String placement) {
        ATRewardVideoAd reward = new ATRewardVideoAd(run.activity, placement);
        reward.setAdListener(run.listener(ATRewardVideoListener.class));
        reward.load();
        return reward;
    }

    // loads, shows, waits for its end and closes
    public static void showReward(TopOnRun run, String placement) {
        ATRewardVideoAd reward = reward(run, placement);
        waitFor(reward::isAdReady);
        reward.show(run.activity);
        idle(0);
        idle(16000);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "X");
        idle(0);
    }

    // loads a self-rendered (native) and an express placement, shows both and clicks the first
    public static void feeds(TopOnRun run, String nativePlacement, String expressPlacement) {
        List<NativeAd> ads = new ArrayList<>();
        for (String placement : new String[]{nativePlacement, expressPlacement}) {
            ATNative loader = new ATNative(run.activity, placement, run.listener(ATNativeNetworkListener.class));
            loader.makeAdRequest();
            waitFor(() -> run.events.size() == ads.size() + 1);
            ads.add(loader.getNativeAd());
        }
        Button cta = new Button(run.activity);
        ATNativePrepareInfo info = new ATNativePrepareInfo();
        info.setClickViewList(new ArrayList<>(Arrays.asList(cta)));
        for (NativeAd ad : ads) {
            ATNativeAdView view = new ATNativeAdView(run.activity);
            ad.setNativeEventListener(run.listener(ATNativeEventListener.class));
            ad.renderAdContainer(view, cta);
            ad.prepare(view, info);
            run.container.addView(view);
            if (ad == ads.get(0)) cta.performClick();
        }
    }

    // the first view of the type under root, depth first
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    // clicks the TextViews under root that show text
    public static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) root.performClick();
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // runs the main looper until the condition holds; its fake clock goes 1 ms a round, so the SDK's
    // short polls (not its timeouts) come due
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle(1);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // the SDK keeps its state for the whole test run; this makes it take the next init as its first
    public static void forgetInit() throws Exception {
        Field didInit = SDKManager.class.getDeclaredField("didInit");
        didInit.setAccessible(true);
        didInit.setBoolean(SDKManager.getInstance(), false);
    }
}
