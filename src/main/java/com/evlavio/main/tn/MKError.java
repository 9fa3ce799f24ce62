package com.evlavio.main.tn;

import com.anythink.core.api.AdError;

public class MKError {
    private final AdError adError;

    public MKError(AdError adError) {
        this.adError = adError;
    }

    public String getErrorCode() {
        return adError.getCode();
    }

    public String getDesc() {
        return adError.getDesc();
    }
}
