package com.ixvovo.openadsdk.api;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvovo.openadsdk.net.request.RequestInfo;
import com.talnobex.RequestBuilder;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The FanTi ad server on this machine (MockWebServer), answers by path; the SDK initialised against it. */
public abstract class FanTiTestBase {
    public static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
    public final MockWebServer server = new MockWebServer();
    public final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>(); // "path body"
    private Thread.UncaughtExceptionHandler previousHandler;

    @Before
    public void startServer() throws Exception {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getPath() + " " + request.getBody().readUtf8());
                MockResponse answer = answers.get(request.getPath());
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        RequestBuilder.serverUrl = url("/fanti/");
        answers.put("/fanti/config", new MockResponse().setBody("{\"enable_ad\":\"1\"}"));
        answers.put("/img.png", new MockResponse().setBody(new Buffer().write(PNG)));
        FanTiAdSdk.isInited = false;
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    public void initSdk() {
        FanTiAdSdk.initialize(RuntimeEnvironment.getApplication(),
                new FanTiAppConfig.Builder("app-1", "Demo", new AbsCustomControl() {
                }).channel("test").build());
        await(() -> requested("/fanti/config"));
    }

    public boolean requested(String prefix) {
        for (String request : requests) {
            if (request.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public static void await(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    /** Loads an ad of slot-1; the server's answer to /fanti/ad must be set. Returns the ads, or the error as "code msg". */
    public Object loadAd() {
        final Object[] result = new Object[1];
        RequestInfo info = new RequestInfo();
        info.slotId = "slot-1";
        FanTiAdSdk.getAdManager().createAdLoader().loadAd(info, new IAdLoader.OnNativeAdLoadListener() {
            @Override
            public void onAdLoaded(List<INativeAd> ads) {
                result[0] = ads;
            }

            @Override
            public void onAdLoadErr(int code, String msg) {
                result[0] = code + " " + msg;
            }
        });
        await(() -> result[0] != null);
        return result[0];
    }

    /** An ad answer: one image ad with monitor urls on this server, plus the given extra fields of "ad". */
    public String adJson(String extra) {
        String base = url("/");
        return "{\"msg_code\":\"0\",\"bid\":[{\"id\":\"req-1\",\"imp_id\":\"imp-1\",\"ad\":[{\"pid\":\"slot-1\",\"price\":12.5,"
                + "\"title\":\"Ad title\",\"image\":{\"url\":\"" + base + "img.png" + "\"},"
                + "\"pm\":[\"" + base + "imp" + "\"],\"cm\":[\"" + base + "click" + "\"],"
                + "\"csm\":[\"" + base + "csm?t=__MTYPE__" + "\"],\"wurl\":[\"" + base + "win?p=${AUCTION_PRICE}" + "\"],"
                + "\"lurl\":[\"" + base + "loss?r=__LOSSREASON__&p=${AUCTION_PRICE}" + "\"]" + extra + "}]}]}";
    }
}
