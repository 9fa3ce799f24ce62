package com.ixvovo.openadsdk.net.volley;

import com.talnobex.NetworkResponse;

public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError(NetworkResponse networkResponse) {
        super("http status " + networkResponse.statusCode);
        this.networkResponse = networkResponse;
    }

    public VolleyError(Throwable cause) {
        super(String.valueOf(cause), cause);
        this.networkResponse = null;
    }
}
