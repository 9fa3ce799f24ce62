package com.talnobex;

import com.ixvovo.openadsdk.net.volley.Request;

import java.nio.charset.StandardCharsets;

public final class StringRequest extends Request {
    public final VolleyCallbacks.SuccessListener listener;

    public StringRequest(int method, String url, VolleyCallbacks.SuccessListener listener, VolleyCallbacks.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public Object parseNetworkResponse(NetworkResponse response) {
        return new String(response.data, StandardCharsets.UTF_8);
    }

    @Override
    public void deliverResponse(Object response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
