/*
 * App download callbacks: start, active and paused progress with position and total length,
 * failure with a code and message, finish, install and delete.
 */
package com.zm.adxsdk.protocol.api.interfaces;

public interface WfAppDownloadListener {
    void onDownloadStart();

    void onDownloadActive(long position, long contentLength);

    void onDownloadPause(long position, long contentLength);

    void onDownloadFail(int code, String msg);

    void onDownloadFinish();

    void onInstall();

    void onDownloadDelete();
}
