/*
 * Handles a click on a splash ad's skip control by stopping the countdown and video, ending the
 * splash, and flushing pending exposure reports. It then reports a skip event to the ad's monitor
 * URLs and notifies the listener. All state is read from the SplashTemplate given at construction.
 */
package com.ixvovo.openadsdk.template.rendering.splash.c;

import android.view.View;

import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.common.UnifyAdInfo;
import com.talnobex.CountDownComponent;
import com.talnobex.ExposeReporter;
import com.talnobex.SdkLog;
import com.talnobex.SplashListener;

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
        CountDownComponent countDown = this.splashTemplate.countDown;
        // A missing countdown or timer is tolerated and simply not cancelled.
        if (countDown != null && countDown.timer != null) {
            countDown.timer.cancel();
        }
        this.splashTemplate.stopVideo();
        this.splashTemplate.releaseVideo();
        this.splashTemplate.notifyFinish();
        ExposeReporter.flush();
        INativeAd iNativeAd = this.splashTemplate.adData;
        // Only UnifyAdInfo data supplies monitor URLs, and instanceof already rejects null.
        if (iNativeAd != null && (iNativeAd instanceof UnifyAdInfo)) {
            SdkLog.d("ExposeManager", "reportSkipEvent ... ");
            List<String> csmMonitorList = ((UnifyAdInfo) iNativeAd).getCsmMonitorList();
            List<String> list = new ArrayList<>();
            if (csmMonitorList != null && csmMonitorList.size() > 0) {
                // Fill the monitor type macro with the skip event
                for (String url : csmMonitorList) {
                    // Every "__MTYPE__" is replaced, so "a?t=__MTYPE__" becomes "a?t=skip".
                    list.add(url.replaceAll("__MTYPE__", "skip"));
                }
            }
            // An empty list is still passed when no monitors exist.
            ExposeReporter.report(list);
        }
        WeakReference<SplashListener> weakReference = this.splashTemplate.splashListener;
        // The listener is weakly held, so once collected onAdSkip is not delivered.
        if (weakReference != null && weakReference.get() != null) {
            this.splashTemplate.splashListener.get().onAdSkip();
        }
    }
}
