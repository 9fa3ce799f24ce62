package com.qy.sdk.config;

/**
 * 广告事件监听. Callers use both onEvent and onAdEvent: onEvent hands the event on to onAdEvent,
 * so a listener that overrides either one gets the events sent through onEvent.
 */
public interface AdListener {
    default void onEvent(AdEvent event) {
        onAdEvent(event);
    }

    default void onAdEvent(AdEvent event) {
    }

    default void setListener(AdListener listener) {
    }
}
