package com.dalrilor.ad;

/** The app's listener of a loaded ad. */
public interface AdEventListener {
    void onReady();

    void onShow();

    void onFailed(int errorCode);

    void onClose();

    void onComplete();

    void onMessage(String message);
}
