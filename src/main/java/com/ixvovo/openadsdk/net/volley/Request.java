package com.ixvovo.openadsdk.net.volley;

import com.talnobex.NetworkResponse;
import com.talnobex.VolleyCallbacks;

import java.util.Map;

/**
 * One HTTP request of the SDK's request queue (com.talnobex.RequestQueue).
 */
public abstract class Request {
    public final int method; // 0 GET, 1 POST
    public final String url;
    public final VolleyCallbacks.ErrorListener errorListener;
    public Map headers;
    public String body;

    public Request(int method, String url, VolleyCallbacks.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public abstract Object parseNetworkResponse(NetworkResponse response);

    public abstract void deliverResponse(Object response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
