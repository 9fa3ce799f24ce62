// Stand-in for the FL SaaS mediation core's error.
package com.fl.saas.config.exception;

public class YdError {
    private final int code;
    private final String msg;

    public YdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static YdError create(int code, String msg) {
        return new YdError(code, msg);
    }

    @Override
    public String toString() {
        return code + " " + msg;
    }
}
