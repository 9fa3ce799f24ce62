/*
 * Wraps a network express feed ad, whose whole view the network renders itself, as a native ad for
 * the mediation framework. The constructor wires click, show, close and video events to the
 * framework's notify methods and then calls render. The rendered view arrives only in
 * onRenderSuccess, which tells the ExpressAdRenderListener and stores the view. Until then isValid
 * is false and getAdMediaView returns null.
 */
package com.evlavio.main.yt;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdInteractionListener;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdVideoListener;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class YtFeedExpressAd extends CustomNativeAd {
    private static final String TAG = "YtFeedExpressAd";

    /**
     * Lets the creator learn the render outcome, since this wrapper is usable only once the view
     * arrives.
     */
    interface ExpressAdRenderListener {
        void onRenderSuccess();

        void onRenderFail(int errCode, String errMsg);
    }


    private View expressView;
    private SAExpressFeedAd expressFeedAd;
    private YtFeedExpressAd.ExpressAdRenderListener expressAdRenderListener;

    public YtFeedExpressAd(Context context, SAExpressFeedAd expressFeedAd, YtFeedExpressAd.ExpressAdRenderListener expressAdRenderListener) {
        this.expressFeedAd = expressFeedAd;
        this.expressAdRenderListener = expressAdRenderListener;
        //设置ExpressFeedAd监听，不可为null
        expressFeedAd.setExpressFeedAdInteractionListener(new SAExpressFeedAdInteractionListener() {
            @Override
            public void onAdClick() {
                notifyAdClicked();
            }

            @Override
            public void onAdShow() {
                notifyAdImpression();
            }

            // Closing the ad is reported to the framework as a dislike click.
            @Override
            public void onAdClose() {
                notifyAdDislikeClick();
            }

            // The view is stored after the listener is told of success, so isValid still reads
            // false while the listener's onRenderSuccess runs.
            @Override
            public void onRenderSuccess(View view) {
                Log.i("Adapter", "callback onRenderSuccess");
                if (expressAdRenderListener != null) {
                    expressAdRenderListener.onRenderSuccess();
                }
                expressView = view;
            }

            // No view is stored on failure, so the ad stays invalid.
            @Override
            public void onRenderFail(int code, String msg) {
                Log.e(TAG, "onRenderFail: code = " + code + ", msg = " + msg);
                if (expressAdRenderListener != null) {
                    expressAdRenderListener.onRenderFail(code, msg);
                }
            }
        });
        //设置ExpressFeedAd视频监听，没有视频可不加以下代码
        expressFeedAd.setExpressFeedAdVideoListener(new SAExpressFeedAdVideoListener() {
            @Override
            public void onVideoLoad() {

            }

            @Override
            public void onVideoStartPlay() {
                notifyAdVideoStart();
            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoResume() {

            }

            @Override
            public void onVideoComplete() {
                notifyAdVideoEnd();
            }

            @Override
            public void onVideoError(int code, String msg) {
                Log.e(TAG, "onVideoError: code" + code + ", msg = " + msg);
                notifyAdVideoVideoPlayFail(String.valueOf(code), msg);
            }
        });
        // Called last so both listeners are in place before any render or video callback.
        expressFeedAd.render();
    }

    @Override
    public boolean isValid() {
        Log.i("Adapter", "isValid = " + (expressView != null));
        return expressView != null;
    }

    @Override
    public View getAdMediaView(Object... view) {
        Log.i("Adapter", "call getAdMediaView");
        if (expressView == null) {
            Log.e(TAG, "请检查是否正确调用render()，或load是否完成");
            return null;
        }
        return expressView;
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    /**
     * Runs the framework's cleanup first, then destroys the network ad and clears the field so a
     * second call skips it.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (expressFeedAd != null) {
            expressFeedAd.destroy();
            expressFeedAd = null;
        }
    }
}
