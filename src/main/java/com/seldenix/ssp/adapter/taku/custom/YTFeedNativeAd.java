/*
 * Adapts a wrapped native feed ad data object to the mediation SDK's CustomNativeAd. The text,
 * image, price and app-info getters read from that data and fall back to "", 0 or null when it is
 * absent. prepare registers a new wrapper layout and the host's click views with the data, then
 * turns exposure and click callbacks into impression and click notifications. getAdMediaView
 * attaches the shared video listener, which forwards start, completion and error. destroy releases
 * the data and clears the field, so every later getter returns its fallback.
 */
package com.seldenix.ssp.adapter.taku.custom;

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

import java.util.List;

public class YTFeedNativeAd extends CustomNativeAd {

    /**
     * Used to build views and read assets, and cast to Activity in prepare, so it must be an
     * Activity when prepare runs or the cast throws ClassCastException.
     */
    private Context context;
    private static final String TAG = "YtFeedNativeAd";

    /**
     * Set once by the constructor and cleared only by destroy; every member checks it for null
     * before use.
     */
    private SAAllianceNativeFeedAdData allianceNativeFeedAdData;

    public YTFeedNativeAd(Context context, SAAllianceNativeFeedAdData allianceNativeFeedAdData) {
        this.context = context;
        this.allianceNativeFeedAdData = allianceNativeFeedAdData;
    }

    @Override
    public void prepare(View container, ATNativePrepareInfo nativePrepareInfo) {
        super.prepare(container, nativePrepareInfo);

        List<View> clickViewList = nativePrepareInfo.getClickViewList();
        // With no data (for example after destroy), nothing is registered and nothing is added to
        // the container.
        if (allianceNativeFeedAdData == null) {
            Log.e(TAG, "prepare: native ad data is null");
            return;
        }
        // The wrapper fills its parent; it is handed to the ad data during registration and then
        // appended to the container.
        FrameLayout frameLayout = new FrameLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);
        // Exposure maps to notifyAdImpression and click maps to notifyAdClicked; no other
        // registration events are forwarded.
        allianceNativeFeedAdData.registerPACAViews((Activity) context, frameLayout, clickViewList, new NMNativeADEventListener() {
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
        ((ViewGroup) container).addView(frameLayout);
    }

    @Override
    public Bitmap getAdLogo() {
        return allianceNativeFeedAdData != null ? allianceNativeFeedAdData.getLogoBitmap(this.context) : null;
    }

    @Override
    public View getAdMediaView(Object... objects) {
        View mediaView = null;
        if (allianceNativeFeedAdData != null) {
            // A null video view makes this return null, and the listener is attached only when a
            // view exists.
            NMPlayerView nmApAdVideo = allianceNativeFeedAdData.getNmApAdVideo(context);
            if (nmApAdVideo != null) {
                nmApAdVideo.setNMApAdNativeVideoviewListener(videoViewListener);
            }
            mediaView = nmApAdVideo;
        }
        return mediaView;
    }

    @Override
    public String getTitle() {
        return allianceNativeFeedAdData != null ? allianceNativeFeedAdData.getTitle() : "";
    }

    @Override
    public String getDescriptionText() {
        return allianceNativeFeedAdData != null ? allianceNativeFeedAdData.getDesc() : "";
    }

    @Override
    public double getAppPrice() {
        // An empty eCPM string short-circuits to 0 without parsing, and a missing data object also
        // gives 0.
        return allianceNativeFeedAdData != null && !allianceNativeFeedAdData.getECPM().isEmpty() ? getDefaultPrice(allianceNativeFeedAdData.getECPM()) : 0;
    }

    /**
     * Parses an integer eCPM, e.g. "15" gives 15, while "15.5" or "abc" throws
     * NumberFormatException, which is caught, so the result is 0.
     */
    private int getDefaultPrice(String ecpm) {
        int price = 0;
        try {
            price = Integer.valueOf(ecpm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return price;
    }

    @Override
    public String getMainImageUrl() {
        // Gives the first image URL, or "" when the list is empty or the data is gone.
        return allianceNativeFeedAdData != null ? allianceNativeFeedAdData.getImgUrl().isEmpty() ? "" : allianceNativeFeedAdData.getImgUrl().get(0) : "";
    }

    @Override
    public String getIconImageUrl() {
        return allianceNativeFeedAdData != null ? allianceNativeFeedAdData.getIconUrl() : "";
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    /*
        控制视频回调
     */
    NMPlayerView.NMAPAdNativeVideoViewListener videoViewListener = new NMPlayerView.NMAPAdNativeVideoViewListener() {
        @Override
        public void onVideoLoading() {
            Log.i(TAG, "onVideoLoading");
        }

        @Override
        public void onVideoReady() {
            Log.i(TAG, "onVideoReady");
        }

        // Only start, completion and error are forwarded to the mediation layer; the other video
        // callbacks just log.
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

        @Override
        public void onVideoCompleted() {
            Log.i(TAG, "onVideoCompleted");
            notifyAdVideoEnd();
        }

        @Override
        public void onVideoStop() {
            Log.i(TAG, "onVideoStop");
        }

        @Override
        public void onVideoError(int code) {
            Log.e(TAG, "onVideoError, code = " + code);
            // The numeric error code is passed as a string, e.g. 3 becomes "3".
            notifyAdVideoVideoPlayFail(String.valueOf(code), "onVideoError");
        }
    };

    /*
     *提供广告包含的应用信息
     *
     * */
    @Override
    public ATAdAppInfo getAdAppInfo() {
        // A new object is built on each call and reads the field lazily, so values taken after
        // destroy fall back to "". Size is fixed at 0 and download count at null.
        return new ATAdAppInfo() {
            @Override
            public long getAppSize() {
                return 0;
            }

            @Override
            public String getDownloadCount() {
                return null;
            }

            @Override
            public String getPublisher() {
                return allianceNativeFeedAdData != null ? allianceNativeFeedAdData.getAppPublisher() : "";
            }

            @Override
            public String getAppVersion() {
                return allianceNativeFeedAdData != null ? allianceNativeFeedAdData.getVersionName() : "";
            }

            @Override
            public String getAppPrivacyUrl() {
                return allianceNativeFeedAdData != null ? allianceNativeFeedAdData.getPrivacyUrl() : "";
            }

            @Override
            public String getAppPermissonUrl() {
                return allianceNativeFeedAdData != null ? allianceNativeFeedAdData.getPermissionUrl() : "";
            }

            @Override
            public String getAppName() {
                return allianceNativeFeedAdData != null ? allianceNativeFeedAdData.getApkName() : "";
            }

            @Override
            public String getAppPackageName() {
                return allianceNativeFeedAdData != null ? allianceNativeFeedAdData.getApkName() : "";
            }
        };
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check makes a second destroy skip the data release.
        if (allianceNativeFeedAdData != null) {
            allianceNativeFeedAdData.destroy();
            allianceNativeFeedAdData = null;
        }

    }
}
