package com.ixvovo.openadsdk.download.filter;

import com.ixvovo.openadsdk.common.UnifyAdInfo;
import com.ixvovo.openadsdk.download.IDataFilter;
import com.ixvovo.openadsdk.download.IDownloadInfoFilter;
import com.ixvovo.openadsdk.entity.insight.AdApkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The download page's data, taken from an ad's AdApkInfo and its download monitor urls.
 */
public class DownloadDataFilter implements IDataFilter, IDownloadInfoFilter {
    public final AdApkInfo apkInfo;
    public final String title;
    public final ArrayList<String> downloadStartList = new ArrayList<>();
    public final ArrayList<String> downloadFinishedList = new ArrayList<>();
    public final HashMap<String, String> reportParams = new HashMap<>();

    public DownloadDataFilter(UnifyAdInfo adInfo, AdApkInfo apkInfo) {
        this.apkInfo = apkInfo;
        this.title = adInfo.getTitle();
        if (adInfo.getDownloadStartMonitorList() != null) {
            downloadStartList.addAll(adInfo.getDownloadStartMonitorList());
        }
        if (adInfo.getDownloadFinishMonitorList() != null) {
            downloadFinishedList.addAll(adInfo.getDownloadFinishMonitorList());
        }
        Map<String, Object> extra = adInfo.getExtraInfo();
        if (extra != null) {
            for (Map.Entry<String, Object> entry : extra.entrySet()) {
                reportParams.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    @Override
    public IDownloadInfoFilter getDownloadInfo() {
        return this;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public HashMap<String, String> getReportParamsMap() {
        return reportParams;
    }

    @Override
    public String getDownloadUrl() {
        return apkInfo.getDownloadUrl();
    }

    @Override
    public String getPackageName() {
        return apkInfo.getPackageName();
    }

    @Override
    public String getDownloadType() {
        return null;
    }

    @Override
    public String getAppIconUrl() {
        return apkInfo.getAppIconUrl();
    }

    @Override
    public String getAppName() {
        return apkInfo.getAppName();
    }

    @Override
    public String getAppVersion() {
        return apkInfo.getAppVersion();
    }

    @Override
    public String getAppUpdateTime() {
        return apkInfo.getAppUpdateTime();
    }

    @Override
    public String getAppDeveloperName() {
        return apkInfo.getAppDeveloperName();
    }

    @Override
    public String getAppIntroduction() {
        return apkInfo.getAppIntroduction();
    }

    @Override
    public String getAppPermissionInfo() {
        return apkInfo.getAppPermissionInfo();
    }

    @Override
    public String getAppPrivacyUrl() {
        return apkInfo.getAppPrivacyUrl();
    }

    @Override
    public List<String> getDownloadStartList() {
        return downloadStartList;
    }

    @Override
    public List<String> getDownloadFinishedList() {
        return downloadFinishedList;
    }
}
