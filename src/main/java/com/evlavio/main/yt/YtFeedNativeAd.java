/*
 * Wraps a network self-rendered feed ad as a native ad, exposing its title, description, images,
 * logo, price and app details for the mediation framework to lay out. prepare registers the
 * framework's click views with the network inside a new full-size FrameLayout added to the given
 * view, turning exposure and click events into impression and click notifications. getAdMediaView
 * supplies the video player and attaches videoViewListener, so video start, completion and errors
 * reach the framework. The getters fall back to an empty string, null or 0 when the ad data is
 * null, as it is after destroy.
 */
package com.evlavio.main.yt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.seldenix.ssp.ad.api.NMNativeADEventListener;
import com.seldenix.ssp.ad.api.NMPlayerView;
import com.seldenix.ssp.ad.api.SAAllianceNativeFeedAdData;
import com.anythink.core.api.ATAdAppInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.ArrayList;

public class YtFeedNativeAd extends CustomNativeAd {
    private final static String TAG = "YtFeedNativeAd";

    private Context context;
    private SAAllianceNativeFeedAdData allianceNativeFeedAdData;

    /**
     * Shared by every player view getAdMediaView hands out; only start, completion and errors are
     * forwarded, the rest are just logged.
     */
    NMPlayerView.NMAPAdNativeVideoViewListener videoViewListener = new NMPlayerView.NMAPAdNativeVideoViewListener() {


        @Override
        public void onVideoLoading() {
            Log.i(TAG, "onVideoLoading");
        }

        // 视频素材加载完成
        @Override
        public void onVideoReady() {
            Log.i(TAG, "onVideoReady");
        }

        // 视频播放开始
        @Override
        public void onVideoStart() {
            Log.i(TAG, "onVideoStart");
            notifyAdVideoStart();
        }

        @Override
        public void onVideoPause() {
            Log.i(TAG, "onVideoPause");
        }

        @Override
        public void onVideoResume() {
            Log.i(TAG, "onVideoResume");
        }

        // 视频播放完成
        @Override
        public void onVideoCompleted() {
            Log.i(TAG, "onVideoCompleted");
            notifyAdVideoEnd();
        }

        // 视频停止播放
        @Override
        public void onVideoStop() {
            Log.i(TAG, "onVideoStop");
        }

        // 视频播放出错
        @Override
        public void onVideoError(int code) {
            Log.e(TAG, "onVideoError, code = " + code);
            // The player supplies only a code, so it is passed as a string with a fixed message.
            notifyAdVideoVideoPlayFail(String.valueOf(code), "onVideoError");
        }
    };

    public YtFeedNativeAd(Context context, SAAllianceNativeFeedAdData allianceNativeFeedAdData) {
        this.context = context;
        this.allianceNativeFeedAdData = allianceNativeFeedAdData;
    }

    /**
     * The base prepare runs first; with no ad data the method returns before anything is
     * registered or added.
     */
    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        super.prepare(view, nativePrepareInfo);
        nativePrepareInfo.getMainImageView();

        ArrayList<View> clickViews = (ArrayList<View>) nativePrepareInfo.getClickViewList();
        if (allianceNativeFeedAdData == null) {
            Log.e(TAG, "prepare: native ad data is null");
            return;
        }
        // A new container is created on each call and appended to the given view, which is cast to
        // ViewGroup.
        FrameLayout nativeAdContainer = new FrameLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        nativeAdContainer.setLayoutParams(layoutParams);
        // Exposure and click callbacks become the framework's impression and click notifications.
        allianceNativeFeedAdData.registerPACAViews((Activity) context, nativeAdContainer, clickViews, new NMNativeADEventListener() {
            @Override
            public void onAdExposed() {
                Log.i(TAG, "onAdExposed: ");
                notifyAdImpression();
            }

            @Override
            public void onAdClicked() {
                Log.i(TAG, "onAdClicked: ");
                notifyAdClicked();
            }
        });
        ((ViewGroup) view).addView(nativeAdContainer);
    }

    @Override
    public Bitmap getAdLogo() {
        if (allianceNativeFeedAdData != null) {
            return allianceNativeFeedAdData.getLogoBitmap(context);
        }
        return null;
    }

    /**
     * A new player view is requested on each call and given the shared listener; a null result is
     * returned as is.
     */
    @Override
    public View getAdMediaView(Object... view) {
        if (allianceNativeFeedAdData != null) {
            NMPlayerView nmPlayerView = allianceNativeFeedAdData.getNmApAdVideo(context);
            if (nmPlayerView != null) {
                nmPlayerView.setNMApAdNativeVideoviewListener(videoViewListener);
            }
            return nmPlayerView;
        }
        return null;
    }

    @Override
    public String getTitle() {
        if (allianceNativeFeedAdData != null) {
            return allianceNativeFeedAdData.getTitle();
        }
        return "";
    }

    @Override
    public String getDescriptionText() {
        if (allianceNativeFeedAdData != null) {
            return allianceNativeFeedAdData.getDesc();
        }
        return "";
    }

    /**
     * Parses the eCPM as a whole number: "150" gives 150.0, while "12.5" or other text
     * Integer.valueOf rejects is caught and gives 0, as does an empty string.
     */
    @Override
    public double getAppPrice() {
        if (allianceNativeFeedAdData != null) {
            String bidEcpm = allianceNativeFeedAdData.getECPM();
            if (!bidEcpm.isEmpty()) {
                try {
                    return Integer.valueOf(bidEcpm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }


    /**
     * Uses the first image URL when the list is non-null and non-empty, otherwise an empty string.
     */
    @Override
    public String getMainImageUrl() {
        if (allianceNativeFeedAdData != null) {
            if (allianceNativeFeedAdData.getImgUrl() != null && !allianceNativeFeedAdData.getImgUrl().isEmpty()) {
                return allianceNativeFeedAdData.getImgUrl().get(0);
            }
        }
        return "";
    }

    @Override
    public String getIconImageUrl() {
        if (allianceNativeFeedAdData != null) {
            return allianceNativeFeedAdData.getIconUrl();
        }
        return "";
    }

    /**
     * Builds a new app-info object on each call; its getters read the field when called, so after
     * destroy they return empty strings. Size is always 0 and download count null.
     */
    @Override
    public ATAdAppInfo getAdAppInfo() {
        return new ATAdAppInfo() {
            @Override
            public String getPublisher() {
                if (allianceNativeFeedAdData != null) {
                    return allianceNativeFeedAdData.getAppPublisher();
                }
                return "";
            }

            @Override
            public String getAppVersion() {
                if (allianceNativeFeedAdData != null) {
                    return allianceNativeFeedAdData.getVersionName();
                }
                return "";
            }

            @Override
            public long getAppSize() {
                return 0;
            }

            @Override
            public String getDownloadCount() {
                return null;
            }

            @Override
            public String getAppPrivacyUrl() {
                if (allianceNativeFeedAdData != null) {
                    return allianceNativeFeedAdData.getPrivacyUrl();
                }
                return "";
            }

            @Override
            public String getAppPermissonUrl() {
                if (allianceNativeFeedAdData != null) {
                    return allianceNativeFeedAdData.getPermissionUrl();
                }
                return "";
            }

            @Override
            public String getAppName() {
                if (allianceNativeFeedAdData != null) {
                    return allianceNativeFeedAdData.getApkName();
                }
                return "";
            }

            @Override
            public String getAppPackageName() {
                if (allianceNativeFeedAdData != null) {
                    return allianceNativeFeedAdData.getApkName();
                }
                return "";
            }
        };
    }

    /**
     * Runs the base cleanup, then destroys the network data; the null field makes later getters
     * and a second destroy fall back to defaults.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (allianceNativeFeedAdData != null) {
            allianceNativeFeedAdData.destroy();
            allianceNativeFeedAdData = null;
        }
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }
}
