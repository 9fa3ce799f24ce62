package com.qy.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.qy.sdk.core.QYAdUtils;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** the QY server on this machine: answers by path (and a body part), records the requests */
public class QyServer extends Dispatcher {
    public final MockWebServer server = new MockWebServer();
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public QyServer() throws Exception {
        server.setDispatcher(this);
        server.start();
        QYAdUtils.serverUrl = url("");
    }

    public String url(String path) {
        String base = server.url("/").toString();
        return base.substring(0, base.length() - 1) + path;
    }

    /** answer path (or "path|text in the body") with body; "500" answers an error */
    public QyServer on(String key, String body) {
        answers.put(key, body);
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        String body = request.getBody().readUtf8();
        requests.add(path + " " + body);
        if (path.startsWith("/img")) {
            Bitmap bmp = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(out.toByteArray()));
        }
        String answer = null;
        for (Map.Entry<String, String> e : answers.entrySet()) {
            String[] k = e.getKey().split("\\|");
            if (path.equals(k[0]) && (k.length == 1 || body.contains(k[1]))) answer = e.getValue();
        }
        if ("500".equals(answer)) return new MockResponse().setResponseCode(500);
        return new MockResponse().setBody(answer == null ? "{}" : answer);
    }

    public boolean requested(String part) {
        for (String r : requests) if (r.contains(part)) return true;
        return false;
    }

    /** one ad of the server's answer (AdResponseParser's format) */
    public String ad(int price, int interactionType, String title) {
        return "{\"price\":" + price + ",\"click_url\":\"" + url("/landing") + "\","
                + "\"impression_links\":[\"" + url("/track/imp") + "\"],\"click_links\":[\"" + url("/track/click") + "\"],"
                + "\"close_links\":[\"" + url("/track/close") + "\"],"
                + "\"material\":{\"img_url\":\"" + url("/img.png") + "\",\"img_width\":640,\"img_height\":320,"
                + "\"title\":\"" + title + "\",\"description\":\"desc " + title + "\",\"interaction_type\":" + interactionType + ","
                + "\"app_name\":\"Demo App\",\"app_package\":\"com.demo.app\",\"dev_name\":\"Demo Dev\",\"app_size\":20480}}";
    }

    public String ads(String... ads) {
        return "{\"pos_id\":\"p\",\"ads_num\":" + ads.length + ",\"ads\":[" + String.join(",", ads) + "]}";
    }

    /** runs the main looper until cond holds (the http answers come from other threads) */
    public static void await(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    public void close() throws Exception {
        server.shutdown();
    }
}
