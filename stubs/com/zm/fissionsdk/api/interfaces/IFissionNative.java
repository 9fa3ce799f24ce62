// Stand-in for the Fission SDK's native ad (see com.zm.fissionsdk.api.FissionSdk).
package com.zm.fissionsdk.api.interfaces;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zm.fissionsdk.api.FissionVideoOption;

import java.util.List;

public interface IFissionNative extends IFission {

    interface NativeInteractionListener {
        void onCreativeClick(View view);

        void onShowFailed(int code, String msg);

        void onShow();

        void onClick(View view);
    }

    String getTitle();

    String getDesc();

    String getAppIcon();

    String getBtnText();

    String getAppName();

    String getPackageName();

    String getAppVersion();

    String getPrivacyUrl();

    String getPermissionUrl();

    List<String> getImageList();

    int getMaterialWidth();

    int getMaterialHeight();

    int getInteractionType();

    int getMaterialType();

    View getVideoView(Context context, FissionVideoOption option);

    void setNativeInteractionListener(ViewGroup container, List<View> clickViews, List<View> directDownloadViews,
                                      List<View> creativeViews, View dislikeView, NativeInteractionListener listener);

    void setVideoListener(VideoListener listener);

    void setVideoMute(boolean mute);

    void resume();
}
