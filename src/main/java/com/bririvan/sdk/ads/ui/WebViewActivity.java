package com.bririvan.sdk.ads.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.click.AdClickHelper;

/**
 * 广告落地页: 网页内的下载交给SDK下载, 非http链接(deeplink)拉起对应的应用
 */
public class WebViewActivity extends Activity {

    public WebView webView;

    /**
     * 唤起优化: 拉起应用时弹出选择框
     */
    public boolean dpSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("web_url");
        dpSwitch = getIntent().getBooleanExtra("dp_switch", false);
        if (TextUtils.isEmpty(url)) {
            Logger.error("落地页地址为空");
            finish();
            return;
        }
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openApp(url);
            }
        });
        webView.setDownloadListener((downloadUrl, userAgent, contentDisposition, mimetype, contentLength) ->
                AdClickHelper.downloadFromH5(this, webView.getTitle(), downloadUrl));
        setContentView(webView);
        webView.loadUrl(url);
    }

    /**
     * @return true: 非http链接, 已交给对应的应用处理
     */
    public boolean openApp(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        AdClickHelper.startDeeplinkActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), dpSwitch, url);
        return true;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
