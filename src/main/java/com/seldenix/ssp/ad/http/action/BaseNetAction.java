package com.seldenix.ssp.ad.http.action;

import com.seldenix.ssp.ad.net.RequestParser;
import com.seldenix.ssp.ad.request.NetAction;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseNetAction<T> extends NetAction<T> {
    public final Map<String, Object> requestParams = new HashMap<>();
    public String method = "POST";
    public int timeout = 10000;
    public boolean encrypt = false;
    private final String url;
    private String requestUrl;

    public BaseNetAction(String url, RequestParser<T> parser) {
        super(parser);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    @Override
    public T parse(String body) {
        try {
            return parser.parse(body);
        } catch (Exception e) {
            throw new IllegalStateException("bad response: " + e.getMessage(), e);
        }
    }
}
