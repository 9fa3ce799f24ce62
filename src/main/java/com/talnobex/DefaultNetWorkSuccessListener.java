/*
 * Receives a successful response body from DefaultNetWork, logs it with the elapsed time, and
 * wraps it in a NetResult for the caller's callback.
 */
package com.talnobex;

import android.text.TextUtils;

public final class DefaultNetWorkSuccessListener implements VolleyCallbacks.SuccessListener {
    public final long startTime;
    public final DefaultNetWork network;
    public final NetCallback callback;
    public final String url;

    public DefaultNetWorkSuccessListener(DefaultNetWork network, String url, long startTime, NetCallback callback) {
        this.network = network;
        this.url = url;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        // The listener expects the response to arrive as a String.
        String data = (String) response;
        SdkLog.d("DefaultNetWork", "performHttpRequest onResponse url  = " + url);
        SdkLog.d("DefaultNetWork", "performHttpRequest onResponse data  = " + data.toString() + " , cost time = " + (System.currentTimeMillis() - startTime));
        // An empty body counts as a failure with status 200, because the HTTP call itself
        // succeeded. With no callback, the result is dropped.
        if (TextUtils.isEmpty(data) || callback == null) {
            if (callback != null) {
                callback.onFailure(200, "data is empty!");
                return;
            }
            return;
        }
        NetResult netResult = new NetResult();
        netResult.data = data;
        callback.onSuccess(netResult);
    }
}
