package com.seldenix.ssp.ad.bean;

import java.util.List;

// the answer of the config request
public class InitConfigInfo {
    private Integer pkgGetOpen;
    private String configId;
    private List<PkgInfo> appList;
    private String templateVersion;
    private String templateFileUrl;
    private IconUrlInfo iconUrl;
    private List<String> dpLimit;
    private int bootIdEnable = 1;
    private int exRate;
    private int exStatus;

    public Integer getPkgGetOpen() {
        return pkgGetOpen;
    }

    public String getConfigId() {
        return configId;
    }

    public List<PkgInfo> getAppList() {
        return appList;
    }

    public String getTemplateVersion() {
        return templateVersion;
    }

    public String getTemplateFileUrl() {
        return templateFileUrl;
    }

    public IconUrlInfo getIconUrl() {
        return iconUrl;
    }

    public List<String> getDpLimit() {
        return dpLimit;
    }

    public int getBootIdEnable() {
        return bootIdEnable;
    }

    public int getExRate() {
        return exRate;
    }

    public int getExStatus() {
        return exStatus;
    }
}
