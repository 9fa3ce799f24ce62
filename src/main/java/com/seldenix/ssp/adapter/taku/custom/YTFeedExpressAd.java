/*
 * Wraps one SDK express feed ad as a mediation native ad whose view the SDK renders itself. The
 * constructor attaches interaction and video listeners that turn SDK events into the inherited
 * notify calls, then starts render(). The rendered view arrives later in onRenderSuccess and is
 * held in expressView. isValid and getAdMediaView depend only on that view, and
 * ExpressAdRenderListener tells the creator whether rendering succeeded or failed.
 */
package com.seldenix.ssp.adapter.taku.custom;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdInteractionListener;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdVideoListener;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class YTFeedExpressAd extends CustomNativeAd {

    private static final String TAG = "YtFeedExpressAd";

    /**
     * Callback to the creator of this wrapper, used to learn the render outcome, which the SDK
     * reports asynchronously after render().
     */
    interface ExpressAdRenderListener {
        void onRenderSuccess();

        void onRenderFail(int errCode, String errMsg);
    }

    private SAExpressFeedAd expressFeedAd;
    /**
     * Null until the SDK reports a successful render; validity and the media view both come from
     * this field.
     */
    private View expressView;
    private ExpressAdRenderListener expressAdRenderListener;

    /**
     * Both SDK listeners are registered before render() is called, so they are in place when the
     * render and video callbacks fire.
     */
    public YTFeedExpressAd(Context context, SAExpressFeedAd expressFeedAd, ExpressAdRenderListener expressAdRenderListener) {
        this.expressFeedAd = expressFeedAd;
        this.expressAdRenderListener = expressAdRenderListener;
        expressFeedAd.setExpressFeedAdInteractionListener(new SAExpressFeedAdInteractionListener() {
            @Override
            public void onAdClick() {
                notifyAdClicked();
            }

            @Override
            public void onAdShow() {
                notifyAdImpression();
            }

            @Override
            public void onAdClose() {
                // The SDK's close is forwarded as a dislike click to the framework.
                notifyAdDislikeClick();
            }

            @Override
            public void onRenderFail(int errCode, String errMsg) {
                Log.e(TAG, "onRenderFail: code = " + errCode + ", msg = " + errMsg);
                if (expressAdRenderListener != null) {
                    expressAdRenderListener.onRenderFail(errCode, errMsg);
                }
            }

            @Override
            public void onRenderSuccess(View adView) {
                Log.i("Adapter", "callback onRenderSuccess");
                if (expressAdRenderListener != null) {
                    expressAdRenderListener.onRenderSuccess();
                }
                // Keeping this view is what makes isValid true and lets getAdMediaView return it.
                expressView = adView;
            }
        });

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
            public void onVideoError(int errCode, String errMsg) {
                Log.e(TAG, "onVideoError: code" + errCode + ", msg = " + errMsg);
                notifyAdVideoVideoPlayFail(String.valueOf(errCode), errMsg);
            }
        });

        // Starts the asynchronous render; the result comes back through the listener set above.
        expressFeedAd.render();
    }

    @Override
    public boolean isValid() {
        Log.i("Adapter", "isValid = " + (expressView != null ? true : false));
        return (expressView != null ? true : false);
    }

    @Override
    public View getAdMediaView(Object... object) {
        Log.i("Adapter", "call getAdMediaView");
        if (expressView != null) {
            return expressView;
        }
        Log.e(TAG, "请检查是否正确调用render()，或load是否完成");
        return null;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (expressFeedAd != null) {
            expressFeedAd.destroy();
            expressFeedAd = null;
        }
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

}
