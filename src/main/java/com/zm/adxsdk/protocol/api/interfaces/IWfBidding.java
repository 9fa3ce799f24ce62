/*
 * Bid result callback: success passes the price, source token, creative id and metadata as
 * Strings, and failure passes a String code and message.
 */
package com.zm.adxsdk.protocol.api.interfaces;

public interface IWfBidding {
    void onBidSuccess(String price, String sourceToken, String creativeId, String metadata);

    void onBidFail(String errCode, String errMsg);
}
