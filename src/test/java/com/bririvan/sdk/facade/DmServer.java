package com.bririvan.sdk.facade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.config.AdConfig;
import com.bririvan.sdk.interaction.AppLifecycleMonitor;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.bririvan.sdk.platform.interfaces.nativead.DMLoadNativeAdListener;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;
import com.bririvan.sdk.net.NetworkClient;
import com.bririvan.sdk.sync.SdkHelper;
import com.bririvan.sdk.sync.SyncTestSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK's servers on a MockWebServer: the ad server answers {@link #ads} (RTBAdsResponse bytes), creatives
 * and everything else (tracking, union trackers) answer 200 and are recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class DmServer {

    public static final byte[] PNG = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0);

    public final MockWebServer server = new MockWebServer();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    public final Application app = RuntimeEnvironment.getApplication();
    public volatile MockResponse ads = new MockResponse().setResponseCode(500);
    public Activity activity;

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getPath();
                if (path.equals("/sdk")) {
                    return ads;
                }
                if (path.equals("/video.mp4")) { // streams online; its download for the cache fails
                    return request.getMethod().equals("HEAD") ? new MockResponse().setHeader("Content-Type", "video/mp4")
                            .setHeader("Accept-Ranges", "bytes") : new MockResponse().setResponseCode(404);
                }
                if (path.startsWith("/img")) {
                    return new MockResponse().setBody(new Buffer().write(PNG));
                }
                return new MockResponse().setBody("ok");
            }
        });
        server.start();
        NetworkClient.serverUrl = server.url("/").toString();
        SdkHelper.getRequester().setContext(app);
        NetworkClient.getInstance().setContext(app);
        SdkHelper.getConfigManager().init(app);
        AdConfig.newTargetOptions = new ArrayList<>();
        AdConfig.mediaOptions = new ArrayList<>();
        AdConfig.dislikeMap = new HashMap<>();
        AdConfig.marketList = new ArrayList<>();
        AppLifecycleMonitor.getInstance().registered = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        SyncTestSupport.awaitIdle();
        server.shutdown();
    }

    public DMAdConfig slot(String codeId) {
        return new DMAdConfig().setCodeId(codeId).setRequestId("req-" + codeId);
    }

    /** An image ad whose urls are this server's. */
    public DMAdsApi.RTBAdsResponseInfo.Seat.Ad.Builder ad(long price) {
        return DMAdsApi.RTBAdsResponseInfo.Seat.Ad.newBuilder()
                .setBidPrice(price)
                .setCreativeType(DMAdsApi.RTBAdsResponseInfo.Seat.Ad.CreativeType.Image)
                .setAppName("Demo")
                .setMaterial(DMAdsApi.RTBAdsResponseInfo.Seat.Ad.Material.newBuilder()
                        .setTitle("title").setAdWords("go").addImgUrls(server.url("/img.png").toString()))
                .addImpressionTrackingUrl("https://t.example/imp?p={PRICE}")
                .addClickTrackingUrl("https://t.example/clk?x={DOWN_X}&m=__MCTR__")
                .addWinNoticeUrl("https://t.example/win?p={PRICE}")
                .setLnurl("https://t.example/loss?p={PRICE}&e={ERROR_CODE}")
                .setLandingUrl("https://landing.example/page");
    }

    public void answer(DMAdsApi.RTBAdsResponseInfo.Seat.Ad.Builder... ads) {
        DMAdsApi.RTBAdsResponseInfo.Builder info = DMAdsApi.RTBAdsResponseInfo.newBuilder().setDspId(7);
        for (DMAdsApi.RTBAdsResponseInfo.Seat.Ad.Builder ad : ads) {
            info.addSeat(DMAdsApi.RTBAdsResponseInfo.Seat.newBuilder().addAd(ad));
        }
        this.ads = SyncTestSupport.proto(DMAdsApi.RTBAdsResponse.newBuilder().addInfo(info).build());
    }

    /** A banner loaded through the facade, rendered and on screen. */
    public DMTemplateAd showBanner(DMAdsApi.RTBAdsResponseInfo.Seat.Ad.Builder ad) throws Exception {
        answer(ad);
        Recorder recorder = new Recorder();
        SdkFacade.getInstance().requestChannelAd(activity, slot("banner"), recorder);
        await(() -> recorder.ad != null);
        recorder.ad.startRender();
        await(() -> recorder.ad.isReady());
        activity.setContentView(recorder.ad.getTemplateView());
        await(() -> paths().stream().anyMatch(path -> path.startsWith("/imp")));
        return recorder.ad;
    }

    /** Records what the SDK calls back: the loaded ad and the events in order. */
    public static class Recorder implements ChannelAdLoadListener, ChannelAdRequestListener, DMTemplateAd.AdInteractionListener,
            DMTemplateAd.SplashAdListener, DMTemplateAd.RewardAdListener, DMTemplateAd.DislikeAdListener,
            DMNativeAd.NativeAdListener, DMLoadNativeAdListener {
        public final List<String> events = new CopyOnWriteArrayList<>();
        public volatile DMTemplateAd ad;
        public volatile DMNativeAd nativeAd;

        public void onLoadSuccess(DMTemplateAd templateAd, ChannelAdTracker tracker) { ad = templateAd; }
        public void onSuccess(DMTemplateAd templateAd, ChannelAdTracker tracker) { ad = templateAd; }
        public void onSuccess(DMNativeAd ad) { nativeAd = ad; }
        public void onLoadFail(ChannelAdTracker tracker, String msg) { events.add("loadFail"); }
        public void onFailed(ChannelAdTracker tracker, String msg) { events.add("loadFail"); }
        public void onFailed(int code, String msg) { events.add("loadFail"); }
        public void onLoadCancel(String msg) { }
        public void onCancel(String msg) { }
        public void onRenderSuccess(DMTemplateAd templateAd, String msg) { events.add("render"); }
        public void onRenderSuccess() { events.add("render"); }
        public void onRenderFail(int code, String msg) { events.add("renderFail"); }
        public void onAdShow() { events.add("show"); }
        public void onAdClick() { events.add("click"); }
        public void onAdClose() { events.add("close"); }
        public void onAdClose(int closeType) { events.add("close " + closeType); }
        public void onVideoError() { events.add("error"); }
        public void onVideoComplete() { events.add("complete"); }
        public void onRewardArrived(boolean verify, Bundle bundle) { events.add("reward " + verify); }
        public void onSkipVideo() { events.add("skip"); }
        public void onShow() { events.add("dislikeShow"); }
        public void onItemClick(int position, String value) { events.add("dislike " + position + " " + value); }
        public void onClose() { events.add("dislikeClose"); }
    }

    /** The first view under root showing this text. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the check holds (the SDK answers from its own threads). */
    public static void await(SyncTestSupport.Check check) throws Exception {
        SyncTestSupport.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return check.ok();
        });
    }

    /** The path (and query) of the requests to the server so far. */
    public List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (RecordedRequest request : requests) {
            paths.add(request.getPath());
        }
        return paths;
    }

    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
