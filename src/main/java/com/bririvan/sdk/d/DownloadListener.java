package com.bririvan.sdk.d;

/**
 * APP下载监听
 */
public interface DownloadListener {

    /**
     * 开始下载回调
     */
    void onStart();

    /**
     * 下载进度
     *
     * @param progress 进度
     */
    void onProgress(int progress);

    /**
     * 下载失败
     */
    void onFailed();

    /**
     * 完成
     */
    void finish();
}
