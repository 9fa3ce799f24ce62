/*
 * String helpers: deriving an .apk file name from a download URL, plus two checks for blank text.
 */
package com.seldenix.ssp.ad.util;

public class StringUtils {
    public static String getApkName(String downloadUrl) {
        String str = "";
        try {
            if (downloadUrl.contains(".apk")) {
                // Finds the last slash before the first ".apk". Example: "/dl/app.apk?v=1" gives
                // "app.apk". With no slash before it, or no ".apk" at all, the URL goes to
                // FileNameUtils.toFileName and gets ".apk" appended.
                int tempBeginIndex = downloadUrl.lastIndexOf('/', downloadUrl.indexOf(".apk"));
                if (tempBeginIndex != -1) {
                    tempBeginIndex++;
                    str = downloadUrl.substring(tempBeginIndex, downloadUrl.indexOf(".apk", tempBeginIndex)) + ".apk";
                } else {
                    str = FileNameUtils.toFileName(downloadUrl) + ".apk";
                }
            } else {
                str = FileNameUtils.toFileName(downloadUrl) + ".apk";
            }
        } catch (Exception e) {
            // Any exception during slicing falls back to the same FileNameUtils naming.
            str = FileNameUtils.toFileName(downloadUrl) + ".apk";
        }
        return str;
    }

    public static boolean isEmpty(String str) {
        return (str == null || str.trim().length() == 0);
    }

    public static boolean hasText(String str) {
        if ((str != null) && (str.length() > 0)) {
            int strLen = str.length();
            for (int i = 0; i < strLen; i++) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
