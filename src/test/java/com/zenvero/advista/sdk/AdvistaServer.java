package com.zenvero.advista.sdk;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** the Advista server on this machine (setting advista.server): answers by path, records the requests */
public class AdvistaServer extends Dispatcher {
    public final MockWebServer server = new MockWebServer();
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public AdvistaServer() throws Exception {
        server.setDispatcher(this);
        server.start();
        System.setProperty("advista.server", url(""));
        answers.put("/adn/v2/init", "{\"code\":0,\"token\":\"tk1\",\"ip\":\"203.0.113.7\",\"pipeData\":{\"appId\":\"app1\"},"
                + "\"adConfiguration\":{\"splashShowTime\":3}}");
    }

    public String url(String path) {
        String base = server.url("/").toString();
        return base.substring(0, base.length() - 1) + path;
    }

    /** a bid answer with one image ad; btnType 2 deep link, 3 landing page */
    public String bid(int renderType, int btnType, String deepLink) {
        return "{\"code\":0,\"bidId\":\"b1\",\"slotData\":{\"slotId\":\"s1\",\"materialType\":1,\"renderType\":" + renderType
                + ",\"duration\":5},\"ads\":[{\"price\":120,\"logoInfo\":{\"logoText\":\"AD\"},"
                + "\"material\":{\"images\":[{\"url\":\"" + url("/img.png") + "\"}]},"
                + "\"btnInteraction\":{\"type\":" + btnType + ",\"deepLink\":\"" + deepLink + "\",\"webUrl\":\"" + url("/landing") + "\"},"
                + "\"tracks\":{\"showUrls\":[\"" + url("/t/show?w=__WIDTH__") + "\"],\"clickUrls\":[\"" + url("/t/click?x=__DOWN_X__&s=__CLICK_SCENE__")
                + "\"],\"deepLinkSuccessUrls\":[\"" + url("/t/dl_ok") + "\"],\"deepLinkFailUrls\":[\"" + url("/t/dl_fail") + "\"]}}]}";
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        requests.add(path + " " + request.getBody().readUtf8());
        if (path.startsWith("/img")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            return new MockResponse().setBody(new Buffer().write(out.toByteArray()));
        }
        String answer = answers.get(path);
        if ("500".equals(answer)) {
            return new MockResponse().setResponseCode(500);
        }
        return new MockResponse().setBody(answer == null ? "{}" : answer);
    }

    public int count(String part) {
        int n = 0;
        for (String r : requests) {
            if (r.contains(part)) n++;
        }
        return n;
    }
}
