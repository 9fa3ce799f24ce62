package com.qy.sdk.core.common;

public interface UrlTransformer {
    String transform(String url);
}
