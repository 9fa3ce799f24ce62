/*
 * Runs a single HTTP request on the shared task executor, using a request queue built for that
 * call. The result goes back to a NetCallback through separate success and error listeners. Only a
 * method equal to "POST" is sent as POST, and every other method goes out as GET. Both listeners
 * receive the start time so they can log how long the request took.
 */
package com.talnobex;

import android.content.Context;
import android.os.Build;

import com.ixvovo.openadsdk.api.FanTiAdSdk;
import com.ixvovo.openadsdk.net.volley.Request;

import java.util.HashMap;
import java.util.Map;

public final class DefaultNetWork implements AdConfig {

    @Override
    public final void performHttpRequest(final NetRequest request, final NetCallback callback) {
        AppRuntime.getInstance().taskExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                final String method = request.method;
                final HashMap postParams = new HashMap();
                boolean isPost = false;
                // The comparison is case-sensitive and null-safe, so "post" or a null method falls
                // through to GET.
                if ("POST".equals(method)) {
                    isPost = true;
                    Map params = request.params;
                    if (params != null && params.size() > 0) {
                        postParams.putAll(request.params);
                    }
                }
                // StringRequest is given 1 for POST and 0 for everything else.
                final int requestMethod = isPost ? 1 : 0;
                Context appContext = FanTiAdSdk.getContext();
                // The buffer pool holder is created only on GINGERBREAD or later; on older
                // versions the queue receives null.
                BufferPoolHolder bufferPoolHolder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? new BufferPoolHolder(new BufferPool()) : null;
                // Each call builds and starts its own queue, using the SDK's application context
                // rather than any context from the caller.
                RequestQueue requestQueue = new RequestQueue(new HttpStack(new ConnectionStack.Factory(appContext.getApplicationContext()), (byte) 0), bufferPoolHolder, (byte) 0);
                requestQueue.start();
                final String url = request.url;
                SdkLog.d("DefaultNetWork", "performHttpRequest request url = " + url);
                long currentTimeMillis = System.currentTimeMillis();
                // Both listeners capture the same start time, taken before the request is queued,
                // so the logged cost includes time spent waiting in the queue.
                DefaultNetWorkSuccessListener successListener = new DefaultNetWorkSuccessListener(DefaultNetWork.this, url, currentTimeMillis, callback);
                DefaultNetWorkErrorListener errorListener = new DefaultNetWorkErrorListener(DefaultNetWork.this, currentTimeMillis, callback);
                Request stringRequest = new StringRequest(requestMethod, url, successListener, errorListener);
                Map headers = request.headers;
                if (headers != null) {
                    // Replaces the request's headers only when the caller supplied some.
                    stringRequest.headers = headers;
                }
                // Attaches the body only for POST; a GET never sends request.body.
                if (requestMethod == 1) {
                    stringRequest.body = request.body;
                }
                requestQueue.add(stringRequest);
            }
        });
    }
}
