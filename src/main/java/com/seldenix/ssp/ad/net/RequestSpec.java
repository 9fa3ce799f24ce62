package com.seldenix.ssp.ad.net;

import java.util.Map;

public class RequestSpec {
    public final String url;
    public final String method;
    public final Map<String, Object> params;
    public final int timeout;
    public final boolean encrypt;

    public RequestSpec(String url, String method, Map<String, Object> params, int timeout, boolean encrypt) {
        this.url = url;
        this.method = method;
        this.params = params;
        this.timeout = timeout;
        this.encrypt = encrypt;
    }
}
