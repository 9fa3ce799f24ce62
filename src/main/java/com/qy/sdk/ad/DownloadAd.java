package com.qy.sdk.ad;

import android.content.Context;

import com.qy.sdk.ads.compliance.QYApkInfo;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.dialog.DownloadDialog;
import com.qy.sdk.download.dl.DownloadInfo;

import java.text.SimpleDateFormat;

/** an app download ad: a click opens the download dialog with the app's info */
public class DownloadAd extends AdData {
    public DownloadInfo downloadTask;
    public DownloadDialog dialog;

    public DownloadAd(AdData ad, AdSlot slot, Context context) {
        super(ad, slot);
        downloadTask = new DownloadInfo(context, packageUrl, appPackage);
    }

    public QYApkInfo getApkInfo() {
        QYApkInfo info = new QYApkInfo();
        info.appName = appName;
        info.authorName = developerName;
        info.versionName = versionName;
        info.fileSize = appSize * 1024L;
        info.privacyAgreementUrl = privacyUrl;
        info.descriptionUrl = appInfoUrl;
        try {
            info.apkPublishTime = new SimpleDateFormat("yyyy年MM月dd日").parse(updateTime).getTime();
        } catch (Exception ignored) {
        }
        return info;
    }

    @Override
    public void open(Context context) {
        if (dialog == null) {
            dialog = new DownloadDialog();
        }
        dialog.show(context, getApkInfo(), downloadTask, description,
                slot != null ? slot.downloadSetting : 0, slot != null ? slot.backTime : 0);
    }
}
