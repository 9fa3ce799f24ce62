package com.talnobex.common.nativepot;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A native ad the WM plugin loaded. */
public interface NativeWMResponse {
    AdBaseInfo getBaseInfo();

    VideoView buildVideoView(WMVideoOption option, WMVideoListener listener);

    void registerClickableViews(List<View> views);

    void notifyAdViewShow();

    ViewGroup buildContainer();

    /** the ad's video player */
    interface VideoView {
        View getVideoView();
    }
}
