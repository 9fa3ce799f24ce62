/*
 * Download listener with two extra events for the stages before install and before download
 * finish.
 */
package com.zm.adxsdk.protocol.api.interfaces;

public interface WfPreCheckAppDownloadListener extends WfAppDownloadListener {
    void onPreInstall();
    void onPreDownloadFinish();
}
