package com.qy.sdk.core.api;

import android.app.Activity;

import com.qy.sdk.config.AdListener;
import com.qy.sdk.core.bid.AdPriceSource;

/** the view of one ad source that a format (splash, interstitial) drives */
public interface AdViewDelegate extends AdPriceSource {
    void load();

    void show();

    void show(Activity activity);

    void close();

    void destroy();

    boolean isReady();

    void onResume();

    void onVisible();

    void onHidden();

    int getVideoDuration();

    void setDownloadInfo(AdDownloadInfo info);

    void updateDownloadInfo(AdDownloadInfo info);

    void setDownloadConfirmListener(AdListener listener);

    void setRootEventListener(AdListener listener);

    void setSubEventListener(AdListener listener);
}
