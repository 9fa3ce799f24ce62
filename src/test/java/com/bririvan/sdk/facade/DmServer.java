package com.bririvan.sdk.facade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.config.AdConfig;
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
