package com.talnobex;

import android.content.Context;

import java.io.File;

public final class StoragePaths {
    // the app's own external files dir (no permission needed), else its internal one
    public static String getDownloadDir() {
        Context context = AppRuntime.getApplication();
        File dir = context.getExternalFilesDir("fanti_download");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "fanti_download");
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
