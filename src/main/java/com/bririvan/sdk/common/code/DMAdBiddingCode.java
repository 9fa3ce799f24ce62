package com.bririvan.sdk.common.code;

/**
 * 竞价失败原因, 替换竞败通知链接里的 {ERROR_CODE}
 */
public enum DMAdBiddingCode {
    /**
     * 其它渠道出价更高
     */
    BUY_THROUGH_OTHER_CHANNEL(1);

    public final int code;

    DMAdBiddingCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
