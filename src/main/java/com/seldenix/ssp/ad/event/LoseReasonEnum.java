package com.seldenix.ssp.ad.event;

public enum LoseReasonEnum {
    OTHER, LOAD_TIMEOUT, PRICE_LOW
}
