package com.seldenix.ssp.ad.util;

import com.seldenix.ssp.ad.common.CodecUtils;

public class FileNameUtils {
    // a stable file name for a url: the md5 of it
    public static String toFileName(String url) {
        return CodecUtils.md5(url);
    }
}
