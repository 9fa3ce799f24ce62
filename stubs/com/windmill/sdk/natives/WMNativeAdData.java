// Stand-in for the WindMill (Sigmob ToBid) SDK: one native (feed) ad that a custom native adapter
// hands to the host.
package com.windmill.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.List;

public abstract class WMNativeAdData {

    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);

        void onADError(AdInfo adInfo, WindMillError error);
    }

    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    public interface AppDownloadListener {
    }

    public interface NativeADMediaListener {
    }

    public interface AppInfo {
        String getAppName();

        String getAppVersion();

        long getAppPackageSize();

        String getAppPackageName();

        String getDeveloperName();

        String getPrivacyUrl();

        String getPermissionInfo();

        String getPermissionInfoUrl();

        String getFunctionDescUrl();
    }

    public abstract boolean isExpressAd();

    public abstract View getExpressAdView();

    public abstract void render();

    public abstract String getIconUrl();

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract int getAdPatternType();

    public abstract boolean isNativeDrawAd();

    public abstract String getCTAText();

    public abstract List<String> getImageUrlList();

    public abstract List<WMImage> getImageList();

    public abstract int getInteractionType();

    public abstract Bitmap getAdLogo();

    public AppInfo getAppInfo() {
        return null;
    }

    public abstract void bindMediaView(Context context, ViewGroup mediaViewParent);

    public abstract void bindImageViews(Context context, List<ImageView> imageViews, int width);

    public abstract void bindViewForInteraction(Context context, View container, List<View> creativeViews, List<View> clickViews, View skipView);

    public abstract void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render);

    public abstract void setInteractionListener(NativeAdInteractionListener listener);

    public abstract void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback);

    public abstract void setDownloadListener(AppDownloadListener listener);

    public abstract void setMediaListener(NativeADMediaListener listener);

    public abstract void destroy();
}
