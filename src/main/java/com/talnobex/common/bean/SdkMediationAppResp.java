package com.talnobex.common.bean;

import java.util.List;

/** The server's installed-app check config. */
public class SdkMediationAppResp {
    private int code;
    private MediationAppCfg app;
    private List<String> bundle;

    public int getCode() {
        return code;
    }

    public MediationAppCfg getApp() {
        return app;
    }

    public List<String> getBundle() {
        return bundle;
    }
}
