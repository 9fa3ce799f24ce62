package com.dalrilor.ad.internal;

import com.dalrilor.ad.internal.network.AdLoadResult;

/**
 * Listener of one ad load. The splash loader (cache.SplashAdLoader) and the native loader
 * (loader.AdLoadTask) each listen to their own part of it; the rest stays a no-op.
 */
public interface AdLoadListener {
    // splash loader
    default void onResponse(AdLoadResult result) { }
    default void onTimeUpdate(long time) { }
    default void onExpand() { }
    default void onClick() { }
    default void onUrlEvent(String url, String source) { }
    default void onCreativeEvent(String creativeId, int reason) { }
    default void onShow() { }
    default void onFailed(int errorCode) { }
    default void onCollapse() { }
    default void onComplete() { }
    default void onMessage(String message) { }
    // both
    default void onClose() { }
    // native loader
    default void onStart() { }
    default void onTick(long timeout) { }
    default void onDone(String result) { }
    default void onCode(String codeName, int code) { }
    default void onMessage(String messageName, String message) { }
    default void onPause() { }
    default void onResume() { }
    default void onStop() { }
    default void onSkip() { }
    default void onLoaded(AdLoadResult result) { }
    default void onLoadFailed(int code) { }
}
