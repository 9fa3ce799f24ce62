package com.seldenix.ssp.ad.http;

public class HttpException extends Exception {
    public final int code;

    public HttpException(int code) {
        this("", code, -1);
    }

    public HttpException(int code, Exception cause) {
        super("http error " + code, cause);
        this.code = code;
    }

    public HttpException(String url, int code, int status) {
        super("http error " + code + " (status " + status + ") " + url);
        this.code = code;
    }
}
