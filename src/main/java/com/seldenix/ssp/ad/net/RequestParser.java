package com.seldenix.ssp.ad.net;

// turns a response body into the result of a request
public interface RequestParser<T> {
    T parse(String body) throws Exception;
}
