// Stand-in for the UBiX SSP SDK's (com.evvolin.ssp.open) error.
package com.evvolin.ssp.open;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
