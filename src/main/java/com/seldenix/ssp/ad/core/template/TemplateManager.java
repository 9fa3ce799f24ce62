package com.seldenix.ssp.ad.core.template;

import android.content.Context;
import android.text.TextUtils;

import com.seldenix.ssp.ad.cache.CacheManager;
import com.seldenix.ssp.ad.core.internal.SDKApplicationUtils;

import java.io.File;

// ad templates downloaded from the server, one folder per version under baseDir
public class TemplateManager {
    private static final TemplateManager instance = new TemplateManager();
    public String baseDir;
    public String currentVersion;

    public static TemplateManager getInstance() {
        return instance;
    }

    public void init() {
        Context context = SDKApplicationUtils.getInstance().getContext();
        if (context == null) {
            return;
        }
        baseDir = new File(context.getFilesDir(), "yt_templates").getAbsolutePath();
        // the newest version already unpacked
        for (String version : CacheManager.getInstance().storage.readString("template_versions", "").split(",")) {
            if (isVersionLoaded(version)) {
                currentVersion = version;
                return;
            }
        }
    }

    public boolean isVersionLoaded(String version) {
        return baseDir != null && !TextUtils.isEmpty(version) && new File(baseDir, version).isDirectory();
    }
}
