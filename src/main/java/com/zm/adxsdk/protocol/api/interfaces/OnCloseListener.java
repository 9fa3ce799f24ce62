/*
 * Standalone close callback that sits outside the IInteractionListener hierarchy.
 */
package com.zm.adxsdk.protocol.api.interfaces;

/**
 * 广告关闭监听
 */

public interface OnCloseListener {
    void onClose();
}
