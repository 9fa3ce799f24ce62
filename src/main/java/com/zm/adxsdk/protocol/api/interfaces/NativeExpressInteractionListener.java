/*
 * Adds a close event to the native callbacks, which already include creative clicks.
 */
package com.zm.adxsdk.protocol.api.interfaces;

public interface NativeExpressInteractionListener extends NativeInteractionListener {

    void onClose();

}
