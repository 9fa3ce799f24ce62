/*
 * Adapts one native ad response into the CustomNativeAd model used by the mediation layer. The
 * constructor copies title, text, images, sizes, interaction type and download details through
 * bindBaseInfo. After that the host asks getAdMediaView for a video or image view,
 * getCustomAdContainer for a wrapping container, and prepare to register clicks and report the
 * impression. Base info is fetched lazily from the response and cached, and mediaView, set when a
 * video view is built, is the view that click collection does not descend into. Images load with
 * Glide and fall back to an OkHttp fetch whose bitmap reaches the view through ImageLoadCallback
 * and SetBitmapTask.
 */
package com.anythink.adapter.wm.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.anythink.adapter.wm.utils.AdapterLogUtils;
import com.anythink.core.api.ATAdAppInfo;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.bumptech.glide.Glide;
import com.talnobex.common.nativepot.AdBaseInfo;
import com.talnobex.common.nativepot.NativeWMResponse;
import com.talnobex.common.nativepot.WMVideoListener;
import com.talnobex.common.nativepot.WMVideoOption;
import com.talnobex.common.utils.ThreadUtils;
import com.talnobex.okhttp.OkHttp;
import com.wm.taku.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

public class NativeAdAdapter extends CustomNativeAd {
    private static final String logTag = "";
    /**
     * Cached base info; every method that reads it first fetches it from response if it is still
     * null, so whichever method runs first fills it in.
     */
    AdBaseInfo baseInfo;
    NativeWMResponse response;
    Context context;
    /**
     * Set only on the video path of getAdMediaView; collectClickViews treats it as a single click
     * target.
     */
    View mediaView;

    /**
     * With a null response nothing is stored and nothing is bound, so context and response stay
     * null; prepare and getCustomAdContainer check for this, and getAdMediaView catches the
     * resulting exception and falls back to the superclass view.
     */
    public NativeAdAdapter(Context context, NativeWMResponse response) {
        if (response != null) {
            this.context = context;
            this.response = response;
            bindBaseInfo();
        }
    }

    /**
     * Exposes the response's download details to the host; they are read once at construction, and
     * each getter returns an empty string or 0 when they were absent.
     */
    class DownloadAppInfo extends ATAdAppInfo {
        AdBaseInfo.WMDownloadAppInfo appInfo;

        public DownloadAppInfo() {
            if (response != null && response.getBaseInfo() != null && response.getBaseInfo().getDownloadAppInfo() != null) {
                appInfo = response.getBaseInfo().getDownloadAppInfo();
            }
        }

        @Override
        public String getAppName() {
            return appInfo != null ? appInfo.getAppName() : "";
        }

        @Override
        public String getPublisher() {
            return appInfo != null ? appInfo.getAppDeveloper() : "";
        }

        @Override
        public String getAppVersion() {
            return appInfo != null ? appInfo.getAppVersion() : "";
        }

        @Override
        public String getAppPrivacyUrl() {
            return appInfo != null ? appInfo.getPrivacyUrl() : "";
        }

        @Override
        public String getAppPermissonUrl() {
            return appInfo != null ? appInfo.getPermissionUrl() : "";
        }

        /**
         * Package name and download count are always reported as null, not as empty strings.
         */
        @Override
        public String getAppPackageName() {
            return null;
        }

        @Override
        public String getFunctionUrl() {
            return appInfo != null ? appInfo.getAppDescUrl() : "";
        }

        @Override
        public long getAppSize() {
            return appInfo != null ? appInfo.getAppSize() : 0L;
        }

        @Override
        public String getDownloadCount() {
            return null;
        }

    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    /**
     * Chooses the media view by material type. Video gets an autoplaying muted player whose start,
     * error and completion events are forwarded to the host's video notifications, and image
     * material gets a FIT_XY ImageView. Any other type, an image ad with no usable URL, or a
     * thrown error falls through to the superclass result.
     */
    @Override
    public View getAdMediaView(Object... object) {
        try {
            if (baseInfo == null) {
                baseInfo = response.getBaseInfo();
            }
            if (baseInfo != null) {
                if (baseInfo.getMaterialType() == AdBaseInfo.MaterialType.VIDEO) {  //video
                    AdapterLogUtils.d(logTag, StringDecryptor.decrypt(""));
                    WMVideoOption option = new WMVideoOption();
                    option.setAutoPlay(true);
                    option.setSilence(true);
                    mediaView = response.buildVideoView(option, new WMVideoListener() {
                        @Override
                        public void onStart() {
                            AdapterLogUtils.d(logTag, StringDecryptor.decrypt(""));
                            notifyAdVideoStart();
                        }

                        @Override
                        public void onStop() {
                            AdapterLogUtils.d(logTag, StringDecryptor.decrypt(""));
                        }

                        @Override
                        public void onError(String err) {
                            AdapterLogUtils.w(logTag, StringDecryptor.decrypt("") + err);
                            notifyAdVideoVideoPlayFail(StringDecryptor.decrypt(""), err);
                        }

                        @Override
                        public void onComplete() {
                            AdapterLogUtils.d(logTag, StringDecryptor.decrypt(""));
                            notifyAdVideoEnd();
                        }
                    }).getVideoView();
                    if (mediaView != null) {
                        AdapterLogUtils.d(logTag, StringDecryptor.decrypt("") + mediaView);
                    } else {
                        AdapterLogUtils.e(logTag, StringDecryptor.decrypt(""));
                    }
                    // On the video path the result is returned even when it is null, so a failed
                    // player build yields null rather than the superclass view.
                    return mediaView;
                } else if (baseInfo.getMaterialType() == AdBaseInfo.MaterialType.NORMAL) {//image resource
                    AdapterLogUtils.d(logTag, StringDecryptor.decrypt(""));
                    // Prefers the single image URL and takes the first entry of the URL list only
                    // when that URL is empty; for example, an empty main URL with a list of two
                    // URLs loads the first of the two.
                    String url = baseInfo.getImageUrl();
                    if (TextUtils.isEmpty(url)) {
                        if (baseInfo.getImageUrls() != null && !baseInfo.getImageUrls().isEmpty()) {
                            url = baseInfo.getImageUrls().get(0);
                        }
                    }
                    if (!TextUtils.isEmpty(url)) {
                        AdapterLogUtils.d(logTag, StringDecryptor.decrypt("") + url);
                        ImageView imageView = new ImageView(context);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        loadImageWithGlide(url, imageView);
                        return imageView;
                    }
                }
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(logTag, StringDecryptor.decrypt("") + e);
        }
        return super.getAdMediaView(object);
    }


    /**
     * Maps the interaction type to the host's integer code: download becomes 1, normal becomes 2,
     * and any other type or missing base info becomes 0. It expects response to be non-null, which
     * holds when bindBaseInfo calls it from the constructor.
     */
    private int buildInteractionType() {
        if (baseInfo == null) {
            baseInfo = response.getBaseInfo();
        }
        if (baseInfo != null) {
            switch (baseInfo.getInteractionType()) {
                case DOWNLOAD:
                    return 1;
                case NORMAL:
                    return 2;
                default:
                    return 0;
            }
        }
        return 0;
    }

    private String buildCallToAction() {
        if (baseInfo == null) {
            baseInfo = response.getBaseInfo();
        }
        if (baseInfo != null) {
            // One of two label strings is chosen by whether the ad is a download ad; every other
            // interaction type gets the second label.
            return StringDecryptor.decrypt((baseInfo.getInteractionType() == AdBaseInfo.InteractionType.DOWNLOAD) ? "" : "");
        }
        return "";
    }

    /**
     * Uses the host's click views if it supplies any, and otherwise gathers every leaf view under
     * container. Clicks are registered before the impression is reported. Any failure, including a
     * null prepare info, is only logged, which can leave the views unregistered and the impression
     * unreported.
     */
    @Override
    public void prepare(View container, ATNativePrepareInfo nativePrepareInfo) {
        try {
            if (response != null) {
                List<View> viewList = nativePrepareInfo.getClickViewList();
                if (viewList == null || viewList.size() == 0) {
                    viewList = new ArrayList<>();
                    collectClickViews(container, viewList);
                }
                List<View> creativeViewList = new ArrayList<>();
                if (nativePrepareInfo instanceof ATNativePrepareExInfo) {
                    List<View> temp = ((ATNativePrepareExInfo) nativePrepareInfo).getCreativeClickViewList();
                    if (temp != null) {
                        creativeViewList.addAll(temp);
                    }
                }
                response.registerClickableViews(viewList);
                response.notifyAdViewShow();
            }
        } catch (Throwable throwable) {
            AdapterLogUtils.e(logTag, StringDecryptor.decrypt("") + throwable);
        }
    }

    /**
     * Depth-first walk that adds leaf views and never adds the groups themselves. For a layout
     * holding a TextView and a FrameLayout with two ImageViews, the list gets the TextView and
     * both ImageViews. The mediaView is added whole rather than walked, and a ViewGroup with no
     * children adds nothing.
     */
    private void collectClickViews(View container, List<View> viewList) {
        if (container instanceof ViewGroup && container != mediaView) {
            ViewGroup viewGroup = (ViewGroup) container;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                collectClickViews(viewGroup.getChildAt(i), viewList);
            }
        } else {
            viewList.add(container);
        }
    }

    /**
     * Returns the container built by the response, or null when there is no response or building
     * it throws.
     */
    @Override
    public ViewGroup getCustomAdContainer() {
        try {
            if (response != null) {
                return response.buildContainer();
            } else {
                AdapterLogUtils.e(logTag, StringDecryptor.decrypt(""));
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(logTag, StringDecryptor.decrypt("") + e);
        }
        return null;
    }

    /**
     * Copies base info into the CustomNativeAd fields in order; an exception stops the copying, so
     * the fields after the failing call stay unset.
     */
    void bindBaseInfo() {
        try {
            if (baseInfo == null) {
                baseInfo = response.getBaseInfo();
            }
            if (baseInfo != null) {
                setTitle(baseInfo.getTitle());
                setDescriptionText(baseInfo.getDesc());
                setIconImageUrl(baseInfo.getIconURL());
                setMainImageUrl(baseInfo.getImageUrl());
                setImageUrlList(baseInfo.getImageUrls());
                setMainImageWidth(baseInfo.getPictureWidth());
                setMainImageHeight(baseInfo.getPictureHeight());
                setVideoWidth(baseInfo.getVideoWidth());
                setVideoHeight(baseInfo.getVideoHeight());
                setNativeInteractionType(buildInteractionType());
                String sourceType;
                switch (baseInfo.getMaterialType()) {
                    case NORMAL:   //图片
                        sourceType = "";
                        break;
                    case VIDEO:   //视频
                        sourceType = "";
                        break;
                    case HTML:         //Html, logged and then handled like the default case
                        AdapterLogUtils.e(logTag, StringDecryptor.decrypt(""));
                    default:
                        sourceType = "";
                        break;
                }
                mAdSourceType = StringDecryptor.decrypt(sourceType);
                AdBaseInfo.WMDownloadAppInfo appInfo = baseInfo.getDownloadAppInfo();
                // App details are attached only to download ads that actually carry download info.
                if (baseInfo.getInteractionType() == AdBaseInfo.InteractionType.DOWNLOAD && appInfo != null) {
                    setAdAppInfo(new DownloadAppInfo());
                }
                setAdFrom(StringDecryptor.decrypt(""));
                setAdChoiceIconUrl(baseInfo.getAdLogoUrl());
                setCallToActionText(buildCallToAction());
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(logTag, StringDecryptor.decrypt("") + e);
        }
    }

    /**
     * Starts the fallback fetch; ImageLoadCallback receives the result and hands the bitmap to the
     * view.
     */
    void loadImageWithOkHttp(String url, ImageView view) {
        AdapterLogUtils.w(logTag, StringDecryptor.decrypt(""));
        OkHttp.get(url)
                .execute(new ImageLoadCallback(this, view));
    }

    /**
     * Catching Throwable rather than Exception also covers errors such as a missing Glide class,
     * so any Glide failure moves the load to the OkHttp path.
     */
    void loadImageWithGlide(String url, ImageView view) {
        try {
            Glide.with(context).load(url).into(view);
        } catch (Throwable throwable) {
            AdapterLogUtils.w(logTag, StringDecryptor.decrypt(""));
            loadImage(url, view);
        }
    }

    /**
     * The OkHttp request is moved to the thread pool when this is called on the UI thread and made
     * directly otherwise; either way the bitmap returns to the UI thread through
     * ImageLoadCallback.
     */
    void loadImage(String url, ImageView view) {
        if (ThreadUtils.isUIThread(StringDecryptor.decrypt(""))) {
            ThreadUtils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    loadImageWithOkHttp(url, view);
                }
            });
        } else {
            loadImageWithOkHttp(url, view);
        }
    }
}
