package com.seldenix.ssp.ad.download;

import java.io.File;

public class DownloadFileUtils {
    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }
}
