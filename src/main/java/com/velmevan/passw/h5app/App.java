/*
 * Sets up the application: it publishes itself in the static instance field, opens the preference
 * store, and runs the deferred setup in lazyLoad only when the stored agreement flag is true.
 * lazyLoad starts the TurboAd SDK, initializes the X5 web core, and then builds one preconfigured
 * WebView that is kept in the public webView field. lazyLoad is public, and each call replaces the
 * field with a newly built WebView.
 */
package com.velmevan.passw.h5app;

import android.app.Application;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.evlavio.main.TurboAd;
import com.evlavio.main.TurboLog;

import java.util.HashMap;
import java.util.Map;

public class App extends Application {
    public WebView webView;
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so App.instance is set before any later step in onCreate runs.
        instance = this;
        TurboLog.isEnableLog = true;
        // Must run before the get below. Without it spf stays null, get's Boolean branch returns
        // false, and lazyLoad is skipped.
        CacheUtil.init(this);
        // The false default sends get into its Boolean branch. On a fresh install with no stored
        // key, the result is false and the SDKs are not started.
        if ((Boolean) CacheUtil.get(Constants.AGREE_AGREEMENT, false)) {
            lazyLoad();
        }
    }

    public void lazyLoad() {
        /**
         * 初始化SDK，使用 Application Context 进行初始化
         */
        TurboAd.startWithAppId(this, Constants.TURBO_APPID);

        // These core settings are handed to QbSdk before initX5Environment is called below.
        Map<String, Object> tbsCoreSettings = new HashMap<>();
        tbsCoreSettings.put("use_speedy_classloader", true);
        tbsCoreSettings.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(tbsCoreSettings);
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {
                // The flag b reports whether the view layer finished initializing on the X5 core.
                Log.e("sss", "isX5内核=" + b);
            }
        });
        createWebView();
    }

    public WebView createWebView() {
        // Built on the application context, so the view is not tied to any one activity.
        webView = new WebView(getApplicationContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalFadingEdgeEnabled(false);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        return webView;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
