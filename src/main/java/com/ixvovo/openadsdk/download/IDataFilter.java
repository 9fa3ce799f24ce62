package com.ixvovo.openadsdk.download;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What DownloadAppActivity shows and reports for one app download (Intent extra "data").
 */
public interface IDataFilter extends Serializable {
    IDownloadInfoFilter getDownloadInfo();

    String getTitle();

    HashMap<String, String> getReportParamsMap();
}
