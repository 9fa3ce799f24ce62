package com.talnobex;

import com.ixvovo.openadsdk.net.volley.VolleyError;

public final class VolleyCallbacks {
    public interface SuccessListener {
        void onResponse(Object response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
