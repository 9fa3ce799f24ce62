package com.talnobex;

import java.util.Map;

public final class NetRequest {
    public String method; // "GET" or "POST"
    public String url;
    public Map<String, String> headers;
    public Map<String, String> params;
    public String body;
}
