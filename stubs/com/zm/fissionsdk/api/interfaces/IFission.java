// Stand-in for the Fission SDK's common ad interface (see com.zm.fissionsdk.api.FissionSdk).
package com.zm.fissionsdk.api.interfaces;

public interface IFission {

    interface AppDownloadListener {
        void onDownloadStart();

        void onDownloadActive(long current, long total);

        void onDownloadPause(long current, long total);

        void onDownloadFinish();

        void onDownloadFail(int code, String msg);

        void onInstall();
    }

    interface VideoListener {
        void onVideoPlay();

        void onVideoPause();

        void onVideoContinuePlay();

        void onVideoComplete();

        void onVideoError(int code, String msg);
    }

    double getECpm();

    void onBidSuccess(String price);

    void onBidFail(String price, String reason);

    void setDownloadListener(AppDownloadListener listener);

    boolean isReady();

    void destroy();
}
