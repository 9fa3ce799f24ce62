package com.seldenix.ssp.ad.api;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.seldenix.ssp.ad.core.internal.SDKManager;
import com.seldenix.ssp.ad.net.NetClient;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

// Test helper: the YT ad server on this machine (the SDK's server address points here) and
// waiting on the main looper.
public class YtServer extends Dispatcher {
    public final MockWebServer server = new MockWebServer();
    public final List<String> paths = new CopyOnWriteArrayList<>();
    public final StringBuffer logs = new StringBuffer();
    public volatile String ad;
    public volatile int adStatus = 200;
    public volatile long adDelayMs;

    public YtServer() throws Exception {
        server.setDispatcher(this);
        server.start();
        System.setProperty(NetClient.SERVER_PROPERTY, server.url("/").toString());
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    // an answer with one ad of the given extra material fields
    public String ad(String ecpm, String extra) {
        return ad = "{\"code\":0,\"requestId\":\"r1\",\"data\":[{\"title\":\"T\",\"desc\":\"D\",\"ecpm\":\"" + ecpm
                + "\",\"imgUrl\":[\"" + url("/img.png") + "\"],\"iconUrl\":\"" + url("/icon.png")
                + "\",\"landingUrl\":\"https://landing.example/\",\"impUrls\":[\"" + url("/imp") + "\"],\"clickUrls\":[\""
                + url("/click?x=__DOWN_X__") + "\"]" + extra + "}]}";
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        paths.add(path);
        if (path.startsWith("/delivery/request/getad/config")) {
            return new MockResponse().setBody("{\"pkgGetOpen\":1,\"configId\":\"c1\",\"templateVersion\":\"t1\",\"templateFileUrl\":\"" + url("/t1.zip") + "\"}");
        } else if (path.startsWith("/delivery/request/getad")) {
            return new MockResponse().setResponseCode(adStatus).setBody(ad == null ? "" : ad)
                    .setHeadersDelay(adDelayMs, java.util.concurrent.TimeUnit.MILLISECONDS);
        } else if (path.startsWith("/delivery/request/log")) {
            logs.append(request.getBody().readUtf8());
        } else if (path.endsWith(".png")) {
            return new MockResponse().setBody(new Buffer().write(png()));
        } else if (path.endsWith(".zip")) {
            return new MockResponse().setBody(new Buffer().write(zip()));
        }
        return new MockResponse().setBody("ok");
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static byte[] zip() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("tpl/index.json"));
                zip.write("{}".getBytes());
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() throws Exception {
        server.shutdown();
    }

    // the TopOn stand-in with the YT placements of yt-placements.json
    public static com.evlavio.main.TopOnRun topOn() {
        com.evlavio.main.TopOnRun run = new com.evlavio.main.TopOnRun();
        System.setProperty("anythink.placements", YtServer.class.getClassLoader().getResource("yt-placements.json").getPath());
        return run;
    }

    // the first view of the type under root (depth first)
    public static <T extends android.view.View> T find(android.view.View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // clicks the first TextView under root that shows text
    public static void clickText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    // runs the main looper until the condition holds (background threads answer meanwhile)
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // the fake clock goes 1 ms per round, so the SDK's short polls (not its timeouts) come due
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1));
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

    // inits the SDK (once per test run) and waits for its answer
    public static void initSdk(android.content.Context context) {
        if (SDKManager.getInstance().getInitStatus() == SDKManager.InitStatus.Finish) {
            return;
        }
        boolean[] done = {false};
        SAAllianceAdSdk.init("app1", context, new SAAllianceAdInitParams.Builder().setDebug(true).build(), (ok, msg) -> done[0] = true);
        waitFor(() -> done[0]);
    }
}
