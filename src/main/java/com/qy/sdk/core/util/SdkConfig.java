package com.qy.sdk.core.util;

import android.text.TextUtils;

import com.qy.sdk.common.storage.SdkSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** the package list of the server's config (is / bk) */
public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public List<String> getPackageList() {
        String packages = SdkSettings.get("installed_packages");
        return TextUtils.isEmpty(packages) ? new ArrayList<String>() : Arrays.asList(packages.split(","));
    }

    /** no list from the server: the installed apps are looked up directly */
    public boolean isListDisabled() {
        return getPackageList().isEmpty();
    }
}
