package com.ixvovo.openadsdk.download;

import java.io.Serializable;
import java.util.List;

public interface IDownloadInfoFilter extends Serializable {
    String getDownloadUrl();

    String getPackageName();

    String getDownloadType();

    String getAppIconUrl();

    String getAppName();

    String getAppVersion();

    String getAppUpdateTime();

    String getAppDeveloperName();

    String getAppIntroduction();

    String getAppPermissionInfo();

    String getAppPrivacyUrl();

    List<String> getDownloadStartList();

    List<String> getDownloadFinishedList();
}
