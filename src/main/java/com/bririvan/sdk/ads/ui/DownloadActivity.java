package com.bririvan.sdk.ads.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.click.AdClickHelper;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.d.DownloadHandler;
import com.bririvan.sdk.d.DownloadListener;
import com.bririvan.sdk.download.NetworkUtils;

/**
 * 下载确认弹框: 应用信息(名称, 版本, 开发者, 隐私/权限/介绍链接), 确认后开始下载
 */
public class DownloadActivity extends Activity {

    public static DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad;
    public static boolean openOptimized;
    public static DownloadListener downloadListener;

    public static void setAdInfo(DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad, boolean isOpenOptimized, DownloadListener listener) {
        DownloadActivity.ad = ad;
        DownloadActivity.openOptimized = isOpenOptimized;
        DownloadActivity.downloadListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ad == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        addText(layout, ad.getAppName());
        addText(layout, "版本 : " + ad.getAppVersion());
        addText(layout, "开发者 : " + ad.getDeveloper());
        addLink(layout, "隐私政策", ad.getAppPrivacy());
        addLink(layout, "权限信息", ad.getAppPermission());
        addLink(layout, "应用介绍", ad.getIntroduction());

        Button download = new Button(this);
        download.setText("立即下载");
        download.setOnClickListener(v -> {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ViewUtils.showToast(this, "网络不可用,请稍后重试");
                return;
            }
            new DownloadHandler().startDownload(getApplicationContext(), ad, downloadListener);
            finish();
        });
        layout.addView(download);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> finish());
        layout.addView(cancel);
        setContentView(layout);
    }

    public void addText(LinearLayout layout, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        layout.addView(view);
    }

    public void addLink(LinearLayout layout, String text, String url) {
        if (!TextUtils.isEmpty(url)) {
            TextView view = new TextView(this);
            view.setText(text);
            view.setOnClickListener(v -> AdClickHelper.openWebViewUrl(this, url, openOptimized));
            layout.addView(view);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ad = null;
        downloadListener = null;
    }
}
