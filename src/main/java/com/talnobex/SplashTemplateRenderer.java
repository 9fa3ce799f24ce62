package com.talnobex;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.common.AdError;
import com.ixvovo.openadsdk.common.UnifyAdInfo;
import com.ixvovo.openadsdk.entity.insight.AdInteractInfo;
import com.ixvovo.openadsdk.shake.view.ShakeView;
import com.ixvovo.openadsdk.template.rendering.splash.SplashAdRootView;
import com.ixvovo.openadsdk.template.rendering.splash.c.SplashTemplate;
import com.talnobex.appsdkdex.R;

/**
 * Puts a splash ad into the fanti_splash_ad layout through SplashTemplate, reports its exposure
 * and tells SplashExpressAd what happens. An ad whose interact info asks for a shake gets a
 * ShakeView; a shake counts as a click.
 */
public final class SplashTemplateRenderer implements SplashListener {
    public final Context context;
    public final InnerListener listener;
    public final INativeAd nativeAd;
    public final SplashAdRootView rootView;
    public SplashTemplate template;

    public SplashTemplateRenderer(Context context, InnerListener listener, INativeAd nativeAd) {
        this.context = context;
        this.listener = listener;
        this.nativeAd = nativeAd;
        this.rootView = (SplashAdRootView) LayoutInflater.from(context).inflate(R.layout.fanti_splash_ad, null);
    }

    public View getView() {
        return rootView;
    }

    public void render() {
        if (template != null) {
            return;
        }
        if (!(nativeAd instanceof UnifyAdInfo) || (nativeAd.getImageInfo() == null && nativeAd.getVideoInfo() == null)) {
            listener.onAdRenderFail(new AdError(20005, "广告素材为空"));
            return;
        }
        template = new SplashTemplate(context, rootView, rootView, nativeAd);
        template.setSplashListener(this);
        template.show();
        AdInteractInfo interact = ((UnifyAdInfo) nativeAd).getAdInteractInfo();
        if (interact != null && "1".equals(interact.getShake())) {
            addShakeView(interact);
        }
        listener.onAdRenderSuccess(rootView);
    }

    public void show(ViewGroup container) {
        render();
        if (template != null && container != null && rootView.getParent() == null) {
            container.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void addShakeView(AdInteractInfo interact) {
        ShakeConfig config = new ShakeConfig();
        try {
            config.accelThreshold = Integer.parseInt(interact.getSensitivity());
        } catch (Exception ignored) {
        }
        config.gyroscopeEnabled = "1".equals(interact.getTwoWayShake());
        ShakeView shakeView = new ShakeView(context);
        shakeView.setShakeInfo(config);
        shakeView.setListener(new ShakeListener() {
            @Override
            public void onShake() {
                listener.onAdShake();
                if (template.clickContainer != null) {
                    template.clickContainer.performClick();
                }
            }
        });
        rootView.addView(shakeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void onAdShow(View view) {
        UnifyAdInfo adInfo = (UnifyAdInfo) nativeAd;
        if (adInfo.hasExposed()) {
            return;
        }
        adInfo.setHasExposed(true);
        ExposeReporter.flush();
        ExposeReporter.report(adInfo.getImpMonitorList());
        listener.onAdStarted(view);
    }

    @Override
    public void onAdClick(View view) {
        listener.onAdClicked(view);
    }

    @Override
    public void onAdError(AdError error) {
        listener.onAdRenderFail(error);
    }

    @Override
    public void onAdSkip() {
        listener.onAdClosed();
    }

    @Override
    public void onFinish() {
        listener.onAdFinished();
    }
}
