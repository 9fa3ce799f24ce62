package com.ixvovo.openadsdk.api;

/**
 * Why a bid lost; value() fills the __LOSSREASON__ macro of the loss notice.
 */
public enum FanTiBidLossCode implements INotConfused {
    LOW_PRICE("1"),
    OTHER("9");

    private final String value;

    FanTiBidLossCode(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
