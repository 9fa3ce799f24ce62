/*
 * Receives a failed request from DefaultNetWork, logs the error and the elapsed time, and passes a
 * status code and message to the caller's callback.
 */
package com.talnobex;

import com.ixvovo.openadsdk.net.volley.VolleyError;

public final class DefaultNetWorkErrorListener implements VolleyCallbacks.ErrorListener {
    public final long startTime;
    public final DefaultNetWork network;
    public final NetCallback callback;

    public DefaultNetWorkErrorListener(DefaultNetWork network, long startTime, NetCallback callback) {
        this.network = network;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        SdkLog.d("DefaultNetWork", "performHttpRequest onErrorResponse error = " + volleyError.getMessage() + " , cost time = " + (System.currentTimeMillis() - startTime));
        if (callback != null) {
            NetworkResponse networkResponse = volleyError.networkResponse;
            // When the error has no network response, -1 is reported in place of an HTTP status.
            // With no callback, the failure is only logged.
            callback.onFailure(networkResponse != null ? networkResponse.statusCode : -1, volleyError.getMessage());
        }
    }
}
