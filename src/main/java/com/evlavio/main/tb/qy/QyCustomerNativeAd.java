/*
 * Wraps one JL express feed ad as a WindMill native ad data object. The owning adapter creates it.
 * setInteractionListener installs the SDK's show, click, close and render listeners. render then
 * asks the SDK, on the UI thread, to build the view, which arrives in onRenderSuccess and is kept
 * for getExpressAdView. SDK events go both to the caller's listener and to the adapter's
 * callNative callbacks, with this object as the ad data. The self-rendering getters and bind
 * methods return null, 0 or nothing, because isExpressAd reports true.
 */
package com.evlavio.main.tb.qy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jl.ad.sdk.jlapi.JlNativeExpress;

import com.evlavio.main.yt.ThreadUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomNativeAdapter;
import com.windmill.sdk.natives.WMImage;
import com.windmill.sdk.natives.WMNativeAdContainer;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRender;

import java.util.List;

public class QyCustomerNativeAd extends WMNativeAdData {
    private static final String TAG = "QyCustomerNativeAd";

    private Activity activity;

    /**
     * Supplies getAdInFo and the channel id and receives the show, click and error callbacks; when
     * null, those forwards are skipped.
     */
    private WMCustomNativeAdapter adAdapter;

    /**
     * Alias of this object, used inside the anonymous listeners where this would mean the
     * listener.
     */
    private WMNativeAdData adData;

    /**
     * Set to null by destroy, after which render does nothing.
     */
    private JlNativeExpress expressFeedAd;
    /**
     * Stays null until the SDK reports a successful render.
     */
    private View expressView;
    /**
     * Stored by setDislikeInteractionCallback and used when the SDK reports a close.
     */
    private WMNativeAdData.DislikeInteractionCallback dislikeInteractionCallback;

    public QyCustomerNativeAd(Activity activity, JlNativeExpress expressAD, WMCustomNativeAdapter adAdapter) {
        this.activity = activity;
        this.adAdapter = adAdapter;
        this.expressFeedAd = expressAD;


        adData = this;


        // A null ad is only logged here; render and destroy then do nothing.
        if (expressAD == null) {
            Log.e(TAG, "expressFeedAd is null \uff01\uff01\uff01");
        }

    }

    public View getExpressAdView() {
        return expressView;
    }

    @Override
    public boolean isExpressAd() {
        return true;
    }

    @Override
    public void render() {
        Log.i("Adapter", "express ad start render");
        // Render runs on the UI thread; its result comes back through the render listener
        // installed in setInteractionListener, so that must be called first.
        ThreadUtils.runOnUIThread(() -> {
            if (null != expressFeedAd) {
                expressFeedAd.render();
            }
        });

    }

    /**
     * Falls back to 0 when no adapter was given.
     */
    public int getNetworkId() {

        if (adAdapter != null) {
            return adAdapter.getChannelId();
        }
        return 0;
    }

    @Override
    public String getIconUrl() {
        return null;
    }


    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public String getCTAText() {
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        return null;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void bindMediaView(Context context, ViewGroup mediaViewParent) {

    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int width) {

    }

    @Override
    public void bindViewForInteraction(Context context, View container, List<View> creativeViewList, List<View> clickViewList, View skipView) {

    }

    @Override
    public void destroy() {
        // Runs on the UI thread and nulls the ad, so a repeated destroy or a later render is
        // skipped.
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (null != expressFeedAd) {
                    expressFeedAd.destroy();
                    expressFeedAd = null;
                }
            }
        });

    }


    @Override
    public void setInteractionListener(final NativeAdInteractionListener adInteractionListener) {
        // Must run before render, because the render listener installed below is what stores the
        // express view.
        expressFeedAd.setAdInteractionListener(new JlNativeExpress.AdInteractionListener() {
            @Override
            public void onAdShow() {

                Log.i(TAG, "onAdShow");

                if (adInteractionListener != null && adAdapter != null) {
                    adInteractionListener.onADExposed(adAdapter.getAdInFo());
                }
                if (adAdapter != null) {
                    adAdapter.callNativeAdShow(adData);
                }
            }

            @Override
            public void onAdClicked() {
                Log.i(TAG, "onAdClick");
                if (adInteractionListener != null && adAdapter != null) {
                    adInteractionListener.onADClicked(adAdapter.getAdInFo());
                }
                if (adAdapter != null) {
                    adAdapter.callNativeAdClick(adData);
                }
            }

            @Override
            public void onAdClose() {
                Log.i(TAG, "onAdClose");
                if (dislikeInteractionCallback != null) {
                    // An SDK close is reported as a dislike selection with index 0, reason "0" and
                    // true.
                    dislikeInteractionCallback.onSelected(0, "0", true);
                }
            }


        });
        expressFeedAd.setRenderListener(new JlNativeExpress.RenderListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {

                Log.i(TAG, "onRenderSuccess");
                expressView = view;
                if (adInteractionListener != null && adAdapter != null) {
                    // The SDK's width and height are not passed on; 0 and 0 are reported instead.
                    adInteractionListener.onADRenderSuccess(adAdapter.getAdInFo(), view, 0, 0);
                }

            }

            @Override
            public void onRenderFail(View view, int code, String msg) {

                Log.e(TAG, "onRenderFail: code = " + code + ", msg = " + msg);

                if (adInteractionListener != null && adAdapter != null) {
                    WindMillError error = WindMillError.ERROR_AD_ADAPTER_PLAY;
                    // The SDK code and message are folded into the error's message text.
                    error.setMessage("code : " + code + " msg : " + msg);
                    adInteractionListener.onADError(adAdapter.getAdInFo(), error);
                }
                // A render failure is reported to the listener, as a show error, and as a load
                // failure on the adapter.
                if (adAdapter != null) {
                    adAdapter.callNativeAdShowError(adData, new WMAdapterError(code, "onRenderFail:" + msg));
                }
                adAdapter.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),
                        "onRenderFail: code = " + code + ", msg = " + msg));


            }
        });

    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {

    }

    @Override
    public void setDownloadListener(AppDownloadListener downloadListener) {

    }

    @Override
    public void setMediaListener(NativeADMediaListener mediaListener) {

    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        dislikeInteractionCallback = callback;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public List<WMImage> getImageList() {

        return null;
    }
}
