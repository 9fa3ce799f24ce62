/*
 * Receives the outcome of SDK init: success, or failure with a code and message.
 */
package com.zm.adxsdk.protocol.variant;

public interface InitCallback {

    void onSuccess();

    void onFailed(int code, String message);

}
