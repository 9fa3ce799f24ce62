package com.seldenix.ssp.ad.http;

public class HttpException extends Exception {
    public final int code;
    public final int status;

    public HttpException(int code) {
        this("", code, -1);
    }

    public HttpException(int code, Exception cause) {
        super("http error " + code, cause);
        this.code = code;
        this.status = -1;
    }

    public HttpException(String url, int code, int status) {
        super("http error " + code + " (status " + status + ") " + url);
        this.code = code;
        this.status = status;
    }

    public int getCode() {
        return code;
    }
}
