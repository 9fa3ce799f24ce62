// Stand-in for the FL SaaS mediation API: what a native ad shows.
package com.fl.saas.api.mixNative;

import android.graphics.Bitmap;
import android.view.View;

import com.fl.saas.common.util.feature.Size;

import java.util.List;

public interface NativeMaterial {
    int getAdType();
    boolean isNativeAppAd();
    List<String> getImageUrlList();
    String getTitle();
    String getDescription();
    String getIconUrl();
    String getMainImageUrl();
    View getAdMediaView();
    String getVideoUrl();
    Bitmap getAdLogo();
    Bitmap getAdLogoBitmap();
    String getAdLogoUrl();
    String getCallToAction();
    double getVideoDuration();
    Size getSize();
    NativeAdAppInfo getAdAppInfo();
}
