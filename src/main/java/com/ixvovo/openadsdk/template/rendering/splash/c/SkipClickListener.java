package com.ixvovo.openadsdk.template.rendering.splash.c;

import android.view.View;

import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.common.UnifyAdInfo;
import com.talnobex.ExposeManager;
import com.talnobex.LogUtil;
import com.talnobex.SkipCallback;
import com.talnobex.SplashAdListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class SkipClickListener implements View.OnClickListener {
    public final SplashTemplate splashTemplate;

    public SkipClickListener(SplashTemplate splashTemplate) {
        this.splashTemplate = splashTemplate;
    }

    @Override
    public final void onClick(View view) {
        SkipCallback skipCallback = this.splashTemplate.skipCallback;
        if (skipCallback != null) {
            skipCallback.onSkip();
        }
        this.splashTemplate.stopCountdown();
        this.splashTemplate.closeSplash();
        ExposeManager.onSkip();
        INativeAd iNativeAd = this.splashTemplate.adInfo;
        if (iNativeAd != null && (iNativeAd instanceof UnifyAdInfo)) {
            LogUtil.debug("ExposeManager", "reportSkipEvent ... ");
            List<String> csmMonitorList = ((UnifyAdInfo) iNativeAd).getCsmMonitorList();
            List<String> list = new ArrayList<>();
            if (csmMonitorList != null && csmMonitorList.size() > 0) {
                // Fill the monitor type macro with the skip event
                for (String url : csmMonitorList) {
                    list.add(url.replaceAll("__MTYPE__", "skip"));
                }
            }
            ExposeManager.reportUrls(list);
        }
        WeakReference<SplashAdListener> weakReference = this.splashTemplate.adListener;
        if (weakReference != null && weakReference.get() != null) {
            this.splashTemplate.adListener.get().onAdSkip();
        }
    }
}
