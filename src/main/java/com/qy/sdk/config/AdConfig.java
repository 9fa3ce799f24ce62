/*
 * Holds one ad's data and sends its tracking requests. Most trace methods parse extraJson afresh,
 * pick a JSON array by key (at the top level, under "actiontraces" or under "progresstraces"), and
 * pass it to sendTraceUrls, which splits each entry on ">>" and issues the HTTP request through
 * HttpClient. Responses from URLs that pass isGdtUrl are checked, and failures or non-zero "ret"
 * codes are reported through EventReporter. The eventCallback and deepLinkResolver fields supply
 * URL transformation, and eventCallback also receives forwarded playback changes. Sent progress
 * traces are removed from extraJson, so that field is mutated state.
 */
package com.qy.sdk.config;

import android.content.Context;
import android.text.TextUtils;

import com.qy.sdk.core.common.UrlTransformer;
import com.qy.sdk.c.report.EventReporter;
import com.qy.sdk.net.HttpClient;
import com.qy.sdk.net.ResponseCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig implements Serializable {

    public static final long serialVersionUID = 1L;
    /**
     * Optional; while null, resolveUrl returns its input unchanged, reportAdInfo sends nothing and
     * the on...Changed forwarders do nothing.
     */
    public AdDisplayInfo eventCallback;
    public String adId = "";
    public String traceId = "";
    /**
     * URL transformer used only for "actiontraces" and "progresstraces" entries; the other trace
     * keys use eventCallback instead.
     */
    public DeepLinkResolver deepLinkResolver;
    public String landingUrl = "";
    public String deepLinkUrl = "";
    public String clickUrl = "";
    public String pageUrl = "";
    public int clickCount = 0;
    public int closeCount = 0;
    public int skipCount = 0;
    public int expireCount = 0;
    public List<String> trackUrls = new ArrayList<>();
    public String templateId = "";
    public int cacheMode = 4;
    public int resultCode = 0;
    public int sourceType = 1;
    public String sessionId = "";
    public int pageType = 0;
    public String defaultUrl = "";
    public String appName = "";
    public String packageName = "";
    public String fallbackUrl = "";
    public String appVersion = "";
    public String deviceId = "";
    public String ipAddress = "";
    public String reportUrl = "";
    public String placementId = "";
    public String creativeId = "";
    public String actionId = "";
    public String dataJson = "";
    public String impressionUrl = "";
    public String shareUrl = "";
    public String sourceUrl = "";
    public int videoDuration = 0;
    public String slotId = "";
    public String apkUrl = "";
    public int orientation = 0;
    public String appKey = "";
    /**
     * JSON text holding trace arrays keyed by event name plus the "actiontraces", "progresstraces"
     * and "download" objects; each trace method reparses it, and onProgressReached rewrites it.
     */
    public String extraJson = "";
    public String requestId = "";
    public String adType = "";
    public int code = -1;
    public String platform = "";
    public String title = "";
    public String description = "";
    public String iconUrl = "";
    public int versionCode = 0;
    public int interactive = 0;
    public String displayTitle = "";

    public String getReportData() {
        return extraJson;
    }

    /**
     * Passes the value through eventCallback.transform when a callback is set; otherwise the value
     * comes back unchanged.
     */
    public String resolveUrl(String actionId) {
        if (this.eventCallback != null) {
            return this.eventCallback.transform(actionId);
        }
        return actionId;
    }

    /**
     * Sends nothing unless both reportUrl and eventCallback are set. The URL handed to
     * buildReportBody is the first non-empty of landingUrl, fallbackUrl and defaultUrl; e.g. an
     * empty landingUrl with fallbackUrl "x" uses "x", and with all three empty the empty
     * defaultUrl is passed.
     */
    public void reportAdInfo() {
        if (TextUtils.isEmpty(this.reportUrl) || this.eventCallback == null) {
            return;
        }
        String url = landingUrl;
        if (TextUtils.isEmpty(url)) {
            url = fallbackUrl;
        }
        if (TextUtils.isEmpty(url)) {
            url = defaultUrl;
        }
        String finalUrl = eventCallback.buildReportBody(url, reportUrl);

        HttpClient client = new HttpClient();
        // The callbacks only defer to the base class, so the outcome of this report is not
        // inspected here.
        client.request(reportUrl, finalUrl, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object responseBody) {
                super.onSuccess(responseBody);
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String responseString) {
                super.onFailure(error, statusCode, responseString);
            }
        });
    }

    /**
     * Entry point used from the trace callbacks; delegates unchanged to reportResponseError.
     */
    public static void handleReportResponse(String str, String adId, String traceId) {
        reportResponseError(str, adId, traceId);
    }

    /**
     * Sends one request per array entry, split on ">>". With exactly three parts, parts 1 and 2 go
     * to HttpClient.request untransformed and part 0 is not consulted; with any other count above
     * one, part 1 is transformed and sent by POST when part 0 is "post", else by GET. Entries
     * without ">>" are skipped, and a null or empty array sends nothing.
     */
    private void sendTraceUrls(JSONArray osPlatform, String adId, String traceId, UrlTransformer urlTransformer) {
        if (osPlatform == null) {
            return;
        }
        if (osPlatform.length() < 1) {
            return;
        }
        for (int i = 0; i < osPlatform.length(); i++) {
            String url = osPlatform.optString(i, "");
            // Entries look like "method>>url" or "method>>url>>body"
            final String[] urlArray = url.split(">>");
            // Three-part form: e.g. "post>>u>>b" calls request(u, b); no host check or event
            // reporting applies to it.
            if (urlArray.length == 3) {
                HttpClient client = new HttpClient();
                client.request(urlArray[1], urlArray[2], new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object responseBody) {
                        super.onSuccess(responseBody);
                    }

                    @Override
                    public void onFailure(Throwable error, int statusCode, String responseString) {
                        super.onFailure(error, statusCode, responseString);
                    }
                });
            } else if (urlArray.length > 1) {
                // Reached for two parts or four or more; parts past index 1 are ignored.
                String targetUrl = urlArray[1];
                if (urlTransformer != null) {
                    // Writing back into urlArray lets the callbacks below repeat the host check on
                    // the transformed URL.
                    urlArray[1] = urlTransformer.transform(urlArray[1]);
                    targetUrl = urlArray[1];
                }
                if ("post".equals(urlArray[0])) {
                    HttpClient client = new HttpClient();
                    // The method match is case-sensitive, so "POST" falls through to GET. The
                    // second argument is the host-check result for the transformed URL.
                    client.post(targetUrl, isGdtUrl(targetUrl), new ResponseCallback<Object>() {
                        @Override
                        public void onSuccess(Object responseBody) {
                            super.onSuccess(responseBody);
                            // Only responses from URLs passing the host check are parsed for a
                            // non-zero "ret"; other responses are ignored.
                            if (AdConfig.isGdtLink(urlArray[1])) {
                                AdConfig.handleReportResponse(responseBody.toString(), adId, traceId);
                            }
                        }

                        @Override
                        public void onFailure(Throwable error, int statusCode, String responseString) {
                            super.onFailure(error, statusCode, responseString);
                            // A failing matching URL is reported as event 50031 carrying the HTTP
                            // status code.
                            if (AdConfig.isGdtLink(urlArray[1])) {
                                new EventReporter(adId, traceId, 50031, "API上报HTTP响应状态码非200错误: " + statusCode).send();
                            }
                        }
                    });
                } else {
                    HttpClient client = new HttpClient();
                    // Same handling as the POST branch, sent as GET.
                    client.get(targetUrl, isGdtUrl(targetUrl), new ResponseCallback<Object>() {
                        @Override
                        public void onSuccess(Object responseBody) {
                            super.onSuccess(responseBody);
                            if (AdConfig.isGdtLink(urlArray[1])) {
                                AdConfig.handleReportResponse(responseBody.toString(), adId, traceId);
                            }
                        }

                        @Override
                        public void onFailure(Throwable error, int statusCode, String responseString) {
                            super.onFailure(error, statusCode, responseString);
                            if (AdConfig.isGdtLink(urlArray[1])) {
                                new EventReporter(adId, traceId, 50031, "API上报HTTP响应状态码非200错误: " + statusCode).send();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Looks up extraJson.actiontraces[str], e.g. str "0" on start, and sends that array with
     * deepLinkResolver as transformer. Empty extraJson, or a missing object or key, sends nothing;
     * malformed JSON is caught and printed. The context argument is not read.
     */
    private void sendActionTraces(Context context, String str) {
        try {
            if (!TextUtils.isEmpty(extraJson)) {
                JSONObject osPlatform = new JSONObject(extraJson);
                JSONObject timeSeq = osPlatform.optJSONObject("actiontraces");
                if (timeSeq == null) {
                    return;
                }
                JSONArray traces = timeSeq.optJSONArray(str);
                if (traces == null) {
                    return;
                }
                sendTraceUrls(traces, adId, traceId, deepLinkResolver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports event 50030 when "ret" is non-zero; a missing "ret" counts as 0. Empty input sends
     * nothing, and any throwable, such as from non-JSON text, is swallowed silently.
     */
    public static void reportResponseError(String responseString, String adId, String traceId) {
        try {
            if (!TextUtils.isEmpty(responseString)) {
                JSONObject responseObject = new JSONObject(responseString);
                int retCode = responseObject.optInt("ret", 0);
                String errorMsg = responseObject.optString("msg", "");
                if (retCode != 0) {
                    new EventReporter(adId, traceId, 50030, "API上报返回码非0错误: " + retCode).send();
                }
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Plain substring test for a fixed host name anywhere in the text, query strings included;
     * null or empty input returns false.
     */
    public static boolean isGdtUrl(String text) {
        if (!TextUtils.isEmpty(text) && text.indexOf("gdt.qq.com") != -1) { return true; }
        return false;
    }

    /**
     * Gives the same result as isGdtUrl for every input.
     */
    public static boolean isGdtLink(String landingUrl) {
        if (isGdtUrl(landingUrl)) { return true; }
        return false;
    }

    /**
     * Sends the top-level "expose" array with eventCallback as transformer; nothing when extraJson
     * is empty or the key is missing.
     */
    public void sendExposure() {
        try {
            if (!TextUtils.isEmpty(extraJson)) {
                JSONObject osPlatform = new JSONObject(extraJson);
                JSONArray traces = osPlatform.optJSONArray("expose");
                if (traces != null) {
                    sendTraceUrls(traces, adId, traceId, eventCallback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the top-level "click" array with eventCallback as transformer; the context argument is
     * not read.
     */
    public void sendClickTraces(Context context) {
        try {
            if (!TextUtils.isEmpty(extraJson)) {
                JSONObject osPlatform = new JSONObject(extraJson);
                JSONArray traces = osPlatform.optJSONArray("click");
                if (traces != null) {
                    sendTraceUrls(traces, adId, traceId, eventCallback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to eventCallback and is dropped while the callback is null, like the other
     * on...Changed methods.
     */
    public void onScaleChanged(float value) {
        if (this.eventCallback != null) {
            this.eventCallback.onScaleChanged(value);
        }
    }

    public void onIndexChanged(int value) {
        if (this.eventCallback != null) {
            this.eventCallback.onIndexChanged(value);
        }
    }

    /**
     * Start uses action code "0" and show uses "1"; the install callbacks use "101017", "101018"
     * and "101019", each looked up under "actiontraces".
     */
    public void onStartTrace(Context context) {
        sendActionTraces(context, "0");
    }

    public void onShowTrace(Context context) {
        sendActionTraces(context, "1");
    }

    public void onDurationChanged(float value) {
        if (this.eventCallback != null) {
            this.eventCallback.onDurationChanged(value);
        }
    }

    public void onCountChanged(int value) {
        if (this.eventCallback != null) {
            this.eventCallback.onCountChanged(value);
        }
    }

    public void onInstallTrace(Context context) {
        sendActionTraces(context, "101019");
    }

    /**
     * Same as onProgressReached, with the position passed through unchanged.
     */
    public void onProgressTriggered(Context context, int progress) {
        onProgressReached(context, progress);
    }

    public void onDeepUrlChanged(String url) {
        if (this.eventCallback != null) {
            this.eventCallback.onDeepUrlChanged(url);
        }
    }

    /**
     * Skip, close and the video_* callbacks send the top-level array of that name through
     * sendNamedTraces.
     */
    public void onSkipClick(Context context) {
        sendNamedTraces("skip");
    }

    public void onCloseClick(Context context) {
        sendNamedTraces("close");
    }

    public void onVideoStart(Context context) {
        sendNamedTraces("video_start");
    }

    public void onVideoFinish(Context context) {
        sendNamedTraces("video_finish");
    }

    /**
     * Download success and the deepclick, deepsucc and deepfail callbacks use sendTracesByKey,
     * which behaves like sendNamedTraces apart from its unread context argument.
     */
    public void onDownloadSuccess(Context context) {
        sendTracesByKey(context, "downloadsucc");
    }

    public void sendTracesByKey(Context context, String timeSeq) {
        try {
            if (!TextUtils.isEmpty(extraJson)) {
                JSONObject osPlatform = new JSONObject(extraJson);
                JSONArray traces = osPlatform.optJSONArray(timeSeq);
                if (traces != null) {
                    sendTraceUrls(traces, adId, traceId, eventCallback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onInstallEvents(Context context) {
        // Both action codes are sent in this order, each from a fresh parse of extraJson.
        sendActionTraces(context, "101017");
        sendActionTraces(context, "101018");
    }

    public void onVideoPlaying(Context context) {
        sendNamedTraces("video_playing");
    }

    public void onDeepClick(Context context) {
        sendTracesByKey(context, "deepclick");
    }

    /**
     * Sends the first "progresstraces" key that the position has reached, then removes that key
     * from extraJson so later calls skip it; at most one key is sent per call. Keys are parsed as
     * integers, and a non-numeric key is caught and skipped. With several eligible keys, which one
     * goes first follows the iteration order of JSONObject.keys.
     */
    public void onProgressReached(Context context, int videoPosition) {
        try {
            if (!TextUtils.isEmpty(extraJson)) {
                JSONObject osPlatform = new JSONObject(extraJson);
                JSONObject timeSeq = osPlatform.optJSONObject("progresstraces");
                if (timeSeq == null) {
                    return;
                }
                Iterator<String> it = timeSeq.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    try {
                        Integer timeSeq2 = Integer.parseInt(key);
                        // Fire once the position is within 5 of the key or past it
                        if (Math.abs(videoPosition - timeSeq2.intValue()) > 5 && videoPosition < timeSeq2.intValue()) {
                            continue;
                        }
                        JSONArray traces = timeSeq.optJSONArray(key);
                        if (traces == null) {
                            // A numeric key whose value is not an array ends the whole call, so
                            // later keys wait for the next call.
                            return;
                        }
                        sendTraceUrls(traces, adId, traceId, deepLinkResolver);
                        // Re-putting the object and re-serialising is what persists the removal,
                        // since later calls read only the stored string.
                        timeSeq.remove(key);
                        osPlatform.put("progresstraces", timeSeq);
                        // Keep the removal so each progress trace is sent only once
                        extraJson = osPlatform.toString();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRatioChanged(float value) {
        if (this.eventCallback != null) {
            this.eventCallback.onRatioChanged(value);
        }
    }

    public void onDeepSuccess(Context context) {
        sendTracesByKey(context, "deepsucc");
    }

    public void onSpeedChanged(float value) {
        if (this.eventCallback != null) {
            this.eventCallback.onSpeedChanged(value);
        }
    }

    public void sendNamedTraces(String name) {
        try {
            if (!TextUtils.isEmpty(extraJson)) {
                JSONObject osPlatform = new JSONObject(extraJson);
                JSONArray traces = osPlatform.optJSONArray(name);
                if (traces != null) {
                    sendTraceUrls(traces, adId, traceId, eventCallback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDeepFail(Context context) {
        sendTracesByKey(context, "deepfail");
    }

    /**
     * Returns the "download" object as JSON text after resolveUrl. Empty extraJson returns "", and
     * any exception, a missing "download" key included, is caught and also returns "".
     */
    public String getDownloadUrl() {
        try {
            if (!TextUtils.isEmpty(extraJson)) {
                JSONObject osPlatform = new JSONObject(extraJson);
                return resolveUrl(osPlatform.optJSONObject("download").toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
