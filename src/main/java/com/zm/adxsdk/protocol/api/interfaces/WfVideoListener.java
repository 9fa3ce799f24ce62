/*
 * Video playback callbacks: play, pause, continued play, completion, and error with an int code
 * and a message.
 */
package com.zm.adxsdk.protocol.api.interfaces;

public interface WfVideoListener {
    void onVideoPlay();

    void onVideoPause();

    void onVideoContinuePlay();

    void onVideoComplete();

    void onVideoError(int errCode, String errMsg);
}
