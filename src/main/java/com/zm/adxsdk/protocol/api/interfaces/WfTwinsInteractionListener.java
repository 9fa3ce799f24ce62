/*
 * Base interaction callbacks plus onMisClick, which returns a boolean to the caller.
 */
package com.zm.adxsdk.protocol.api.interfaces;

public interface WfTwinsInteractionListener extends IInteractionListener {
    boolean onMisClick();
}
