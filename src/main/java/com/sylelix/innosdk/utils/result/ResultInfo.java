/*
 * Pairs a numeric result code with a message; both are set by the constructor and read through
 * getters.
 */
package com.sylelix.innosdk.utils.result;

public class ResultInfo {
    public int code;
    public String message;

    public ResultInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
