/*
 * Wraps a native ad as a splash express ad by building one SplashTemplateRenderer lazily and
 * passing its callbacks on to the inherited listener. getAdView and showAd both create the
 * renderer through initView. startRender then renders that renderer, or reports error 20001 if
 * neither method ran first. All three paths share the one renderer, so calling startRender early
 * fails instead of creating it.
 */
package com.ixvovo.openadsdk.template.rendering.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.api.listener.ISplashInteractionListener;
import com.ixvovo.openadsdk.common.AdError;
import com.ixvovo.openadsdk.common.BaseExpressAd;
import com.talnobex.InnerListener;
import com.talnobex.SdkLog;
import com.talnobex.SplashTemplateRenderer;

public class SplashExpressAd extends BaseExpressAd<INativeAd, ISplashInteractionListener> {
    public static final String TAG = "SplashExpressAd";
    public SplashTemplateRenderer mTemplateRenderer;
    public Context mContext;

    public SplashExpressAd(INativeAd ad) {
        super(ad);
    }

    /**
     * Each callback forwards only when the inherited listener is non-null, so events that arrive
     * before a listener is set are dropped. onAdStarted reaches the listener as onAdShow.
     */
    public InnerListener innerListener = new InnerListener() {
        @Override
        public void onAdFinished() {
            SdkLog.d(TAG, "onAdFinished");
            if (listener != null) {
                listener.onAdFinished();
            }
        }

        @Override
        public void onAdStarted(View view) {
            SdkLog.d(TAG, "onAdStarted " + listener);
            if (listener != null) {
                listener.onAdShow(view);
            }
        }

        @Override
        public void onAdClosed() {
            SdkLog.d(TAG, "onAdClosed");
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdShake() {
            if (listener != null) {
                listener.onAdShake();
            }

        }

        @Override
        public void onAdClicked(View view) {
            SdkLog.d(TAG, "onAdClicked");
            if (listener != null) {
                listener.onAdClicked(view);
            }

        }

        @Override
        public void onAdRenderFail(AdError error) {
            SdkLog.d(TAG, "onAdRenderFail");
            if (listener != null) {
                listener.onAdRenderFail(error);
            }

        }

        @Override
        public void onAdRenderSuccess(View view) {
            SdkLog.d(TAG, "onAdRenderSuccess");
            if (listener != null) {
                listener.onAdRenderSuccess(view);
            }
        }

    };

    private SplashTemplateRenderer createSplashTemplateRenderer(Context context) {
        // Passing innerListener and the inherited mNativeAd routes the renderer's events back
        // through this ad's listener.
        return new SplashTemplateRenderer(context, innerListener, mNativeAd);
    }

    @Override
    public View getAdView(Context context) {
        mContext = context;
        return initView(context);
    }

    @Override
    public void showAd(ViewGroup viewGroup, Context context) {
        super.showAd(viewGroup, context);
        mContext = context;
        // initView reuses any existing renderer, so a view already returned by getAdView is the
        // one shown here.
        initView(context);
        mTemplateRenderer.show(viewGroup);
    }

    @Override
    public void startRender() {
        super.startRender();
        // The renderer exists only after getAdView or showAd has run initView.
        if (mTemplateRenderer == null) {
            if (innerListener != null) {
                innerListener.onAdRenderFail(new AdError(20001, ""));
            }
            return;
        }
        mTemplateRenderer.render();
    }

    private View initView(Context context) {
        // The renderer is built once. Later calls with another context keep the first renderer,
        // which was built with the first context.
        if (mTemplateRenderer == null) {
            mTemplateRenderer = createSplashTemplateRenderer(context);
        }
        return mTemplateRenderer.getView();
    }
}
