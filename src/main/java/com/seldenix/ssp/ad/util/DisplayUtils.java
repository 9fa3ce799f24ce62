/*
 * Converts between density-independent units and pixels, and checks screen orientation. The scaled
 * variants prefer a density string held statically on SAAllianceAdConsoleMessageManager and fall
 * back to the device display metrics. Adding 0.5 before the int cast rounds positive results to
 * the nearest pixel.
 */
package com.seldenix.ssp.ad.util;

import android.content.Context;
import android.content.res.Configuration;

import com.seldenix.ssp.ad.report.SAAllianceAdConsoleMessageManager;

public class DisplayUtils {
    public static int dipToPx(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int dipToPxScaled(Context context, float f) {
        if (SAAllianceAdConsoleMessageManager.screenDensity != null && SAAllianceAdConsoleMessageManager.screenDensity.length() > 0) {
            // Example: density "2.75" and 10 dp give 27.5 + 0.5, truncated to 28. A non-numeric
            // string throws NumberFormatException to the caller.
            return (int) ((Float.parseFloat(SAAllianceAdConsoleMessageManager.screenDensity) * f) + 0.5f);
        }

        if (null != context) {
            return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);

        }

        // With neither a density string nor a context, the result is 0.
        return 0;
    }

    public static int scaleByRatio(int pixels) {
        if (SAAllianceAdConsoleMessageManager.screenDensity != null && SAAllianceAdConsoleMessageManager.screenDensity.length() > 0) {
            // The inverse of dipToPxScaled: 28 px at density 2.75 gives 10.18 + 0.5, truncated to
            // 10.
            return (int) ((pixels / Float.parseFloat(SAAllianceAdConsoleMessageManager.screenDensity)) + 0.5f);
        }

        // Without a stored density, pixels pass through unchanged.
        return pixels;
    }

    public static boolean isLandscape(Context context) {
        try {
            if (context!= null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
