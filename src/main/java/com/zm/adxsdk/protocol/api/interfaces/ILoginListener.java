/*
 * Login callback: success delivers the user id as a String, and failure carries no detail.
 */
package com.zm.adxsdk.protocol.api.interfaces;

public interface ILoginListener {
    void onLoginSuccess(String userId);

    void onLoginFail();
}
