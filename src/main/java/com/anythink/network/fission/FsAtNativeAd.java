/*
 * Adapts one loaded Fission native ad (IFissionNative) to AnyThink's CustomNativeAd so the host
 * can render it with its own layout. The constructor copies text, images, interaction type and
 * material type into the base class through setAdData. Call order is getAdMediaView for video
 * material, then prepare, which binds the click and video listeners. Impression, click, video and
 * download events from the SDK are forwarded to the base class's notify methods. destroy releases
 * the SDK object, the cached views and the container.
 */
package com.anythink.network.fission;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.zm.fissionsdk.api.FissionVideoOption;
import com.zm.fissionsdk.api.interfaces.IFission;
import com.zm.fissionsdk.api.interfaces.IFissionNative;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FsAtNativeAd extends CustomNativeAd {

    private static final String TAG = "FsAtNativeAd";
    /**
     * Either lazily created by getCustomAdContainer or replaced in prepare by the host's parent
     * view, so destroy empties whichever view it holds at that time.
     */
    ViewGroup mContainer;
    Context mApplicationContext;
    /**
     * Weakly held caller context, only cleared in destroy; the SDK views are built from
     * mApplicationContext instead.
     */
    WeakReference<Context> mContext;
    IFissionNative mFissionNative;

    View mVideoView;
    /**
     * Set by onClick and consumed by onDownloadStart, so the download confirmation receives the
     * view that triggered the click.
     */
    View mClickView;

    /**
     * The three video settings are fixed at construction and only read when getAdMediaView builds
     * the SDK video view.
     */
    boolean mVideoMuted;
    int mVideoDuration;
    boolean mVideoAutoPlay;

    /**
     * The ad must already be loaded, because setAdData reads every field right away; context must
     * be non-null since getApplicationContext is called on it.
     */
    protected FsAtNativeAd(Context context, IFissionNative mFissionNative, boolean videoMuted, boolean videoAutoPlay, int videoDuration) {
        mApplicationContext = context.getApplicationContext();
        mContext = new WeakReference<>(context);

        this.mVideoMuted = videoMuted;
        this.mVideoAutoPlay = videoAutoPlay;
        this.mVideoDuration = videoDuration;

        this.mFissionNative = mFissionNative;
        Log.d(FsATConst.LOG_TAG, "native FSad setAdData");
        setAdData(this.mFissionNative);

    }

    /**
     * Depth-first walk that collects leaf views, treating the video view as a leaf so its
     * internals are not registered one by one. For example, a root holding a TextView and a
     * LinearLayout with two ImageViews yields three views. A root that is not a ViewGroup is added
     * on its own.
     */
    private void fillClickViews(View view, List<View> clickViewList) {
        if (view instanceof ViewGroup && view != mVideoView) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                fillClickViews(viewGroup.getChildAt(i), clickViewList);
            }
        } else {
            clickViewList.add(view);
        }
    }

    private void setAdData(IFissionNative mFissionNative) {
        setTitle(mFissionNative.getTitle());
        setDescriptionText(mFissionNative.getDesc());
        setIconImageUrl(mFissionNative.getAppIcon());
        setCallToActionText(mFissionNative.getBtnText());

        // Falls back to an empty URL when the image list is null or empty; otherwise the first
        // image becomes the main image, while the full list is still passed to setImageUrlList.
        String mainImage = "";
        if (mFissionNative.getImageList() != null && mFissionNative.getImageList().size() > 0) {
            mainImage = mFissionNative.getImageList().get(0);
        }

        setMainImageUrl(mainImage);
        setMainImageWidth(mFissionNative.getMaterialWidth());
        setMainImageHeight(mFissionNative.getMaterialHeight());

        setImageUrlList(mFissionNative.getImageList());
        setAdChoiceIconUrl(FsATConst.PLATFORM_AD_CHOICE_URL);
        // Download ads get interaction type 1 plus an app-info object with an empty second
        // argument; all other interaction types get 0 and no app info.
        setNativeInteractionType((mFissionNative.getInteractionType() == FsATConst.INTERACTION_TYPE_DOWNLOAD) ? 1 : 0);
        if (mFissionNative.getInteractionType() == FsATConst.INTERACTION_TYPE_DOWNLOAD) {
            FsAtDownloadAppInfo downloadAppInfo = new FsAtDownloadAppInfo(mFissionNative, "");
            setAdAppInfo(downloadAppInfo);
        }
        // mAdSourceType is "1" for either video material type and "2" for everything else, the
        // same test getAdMediaView uses to decide whether to build a video view.
        mAdSourceType = ((mFissionNative.getMaterialType() == FsATConst.IMAGE_MODE_VIDEO || mFissionNative.getMaterialType() == FsATConst.IMAGE_MODE_VERTICAL_VIDEO) ? "1" : "2");

    }

    /**
     * Mirror of fillClickViews: it walks the same leaves, skipping inside the video view, and
     * strips their listeners and clickability; a null view is ignored.
     */
    private void unregisterClickView(View clickView) {
        if (clickView == null) {
            return;
        }
        if (clickView instanceof ViewGroup && clickView != mVideoView) {
            ViewGroup viewGroup = (ViewGroup) clickView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                unregisterClickView(viewGroup.getChildAt(i));
            }
        } else {
            clickView.setOnClickListener(null);
            clickView.setClickable(false);
        }
    }

    @Override
    public void clear(View view) {
        unregisterClickView(view);
    }

    @Override
    public void destroy() {
        // Base-class cleanup runs first, then the SDK ad is destroyed and every reference is
        // nulled, so later calls that check mFissionNative become no-ops.
        super.destroy();

        if (mFissionNative != null) {
            mFissionNative.destroy();
            mFissionNative = null;
        }

        mVideoView = null;
        mApplicationContext = null;

        if (mContext != null) {
            mContext.clear();
            mContext = null;
        }

        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer = null;
        }
    }

    @Override
    public ViewGroup getCustomAdContainer() {
        // Created lazily with the application context, so repeated calls return the same
        // FrameLayout until prepare or destroy replaces it.
        if (mContainer == null) {
            mContainer = new FrameLayout(mApplicationContext);
        }
        return mContainer;
    }

    @Override
    public View getAdMediaView(Object... objects) {
        if (mFissionNative != null) {

            // Only the two video material types get an SDK view; it is cached in mVideoView, so
            // repeated calls return the same instance. Any other material falls back to the base
            // implementation.
            if (mFissionNative.getMaterialType() == FsATConst.IMAGE_MODE_VIDEO || mFissionNative.getMaterialType() == FsATConst.IMAGE_MODE_VERTICAL_VIDEO) {
                if (mVideoView == null) {
                    mVideoView = mFissionNative.getVideoView(mApplicationContext, new FissionVideoOption.Builder()
                            .setVideoMute(mVideoMuted)
                            .setShowEndCard(true)
                            .setAutoPlayPolicy(mVideoAutoPlay ? FsATConst.VIDEO_PLAY_WIFI : FsATConst.VIDEO_PLAY_MANUAL).setVideoReplay(mVideoAutoPlay)
                            .setShowVideoProgress(false)
                            .setShowVideoCover(true).setTheme(FsATConst.VIDEO_THEME_BLACK).setScaleType(FsATConst.VIDEO_FIT_CENTER).build());
                    mVideoView.setBackgroundColor(Color.BLACK);
                    // Existing layout params from the SDK are kept; otherwise it defaults to full
                    // width and content height.
                    ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();
                    if (lp == null) {
                        lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    mVideoView.setLayoutParams(lp);
                }

                return mVideoView;
            }
        }

        return super.getAdMediaView(objects);
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        Log.e(FsATConst.LOG_TAG, "Native prepare ATNativePrepareInfo ");
        if (mFissionNative != null) {
            // If the host gave no click views, every leaf under the ad view becomes clickable.
            List<View> clickViews = nativePrepareInfo.getClickViewList();
            if (clickViews == null || clickViews.size() == 0) { //fill clickView
                clickViews = new ArrayList<>();
                fillClickViews(view, clickViews);
            }


            // A ViewGroup parent overrides any container from getCustomAdContainer. With neither,
            // the method returns without binding any listeners, so no impression or click will be
            // reported.
            if (nativePrepareInfo.getParentView() instanceof ViewGroup) {
                mContainer = (ViewGroup) nativePrepareInfo.getParentView();
            }

            if (mContainer == null) {
                Log.e(FsATConst.LOG_TAG, "prepare Container == null");
                return;
            }
            List<View> creativeViews = new ArrayList<>();

            // Creative click views exist only on the extended prepare info; otherwise an empty
            // list is passed to the SDK.
            if (nativePrepareInfo instanceof ATNativePrepareExInfo) {
                List<View> creativeClickViews = ((ATNativePrepareExInfo) nativePrepareInfo).getCreativeClickViewList();
                if (creativeClickViews != null) {
                    creativeViews.addAll(creativeClickViews);
                }
            }

            mFissionNative.setNativeInteractionListener(mContainer, clickViews, null, creativeViews, null, new IFissionNative.NativeInteractionListener() {
                @Override
                public void onCreativeClick(View view) {

                }

                @Override
                public void onShowFailed(int code, String msg) {
                }

                @Override
                public void onShow() {
                    // The SDK object is registered under the current show id, held only weakly,
                    // before the impression is reported.
                    FsInitManager.getInstance().put(getShowId(), new WeakReference<IFissionNative>(mFissionNative));
                    notifyAdImpression();
                }

                @Override
                public void onClick(View clickView) {
                    FsAtNativeAd.this.mClickView = clickView;
                    Log.i(FsATConst.LOG_TAG, "onADClicked...." + clickView);
                    notifyAdClicked();
                }

            });

            mFissionNative.setVideoListener(new IFission.VideoListener() {
                @Override
                public void onVideoPlay() {
                    notifyAdVideoStart();
                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoContinuePlay() {

                }

                @Override
                public void onVideoComplete() {
                    notifyAdVideoEnd();
                }

                @Override
                public void onVideoError(int code, String msg) {
                    // The integer SDK error code is converted to a string for the base callback.
                    notifyAdVideoVideoPlayFail(String.valueOf(code), msg);
                }
            });
        }
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public double getVideoProgress() {
        return super.getVideoProgress();
    }

    @Override
    public void setVideoMute(boolean mute) {
        if (mFissionNative != null) {
            mFissionNative.setVideoMute(mute);
        }
    }

    /**
     * Pause and resume are left empty; playback follows the auto-play policy chosen in
     * getAdMediaView.
     */
    @Override
    public void pauseVideo() {
    }

    @Override
    public void resumeVideo() {
    }

    @Override
    public void registerDownloadConfirmListener() {
        // Dereferences mFissionNative directly, so it must be called before destroy.
        mFissionNative.setDownloadListener(new IFission.AppDownloadListener() {
            @Override
            public void onDownloadStart() {
                Log.i(FsATConst.LOG_TAG, "onDownloadConfirm....");
                // The click view is read and then cleared, so a later download start without a new
                // click passes null as the view.
                View clickView = mClickView;
                mClickView = null;
                FsDownloadFirmInfo downloadConfirmInfo = new FsDownloadFirmInfo();
                notifyDownloadConfirm(mApplicationContext, clickView, downloadConfirmInfo);
            }

            @Override
            public void onDownloadPause(long current, long total) {

            }

            @Override
            public void onDownloadActive(long current, long total) {

            }

            @Override
            public void onDownloadFail(int code, String msg) {

            }

            @Override
            public void onDownloadFinish() {

            }

            @Override
            public void onInstall() {

            }
        });
    }

    @Override
    public void onResume() {
        // Forwards lifecycle resume to the SDK ad only while it has not been destroyed.
        if (mFissionNative != null) {
            mFissionNative.resume();
        }
    }

}
