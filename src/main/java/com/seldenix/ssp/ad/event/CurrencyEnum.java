package com.seldenix.ssp.ad.event;

public enum CurrencyEnum {
    CNY
}
