package com.evlavio.main.tb;

import com.evlavio.main.yt.ThreadUtils;

/** Helpers of the ToBid (WindMill) adapters. */
public final class Utils {
    /** WindMill's eCPM (AdInfo.geteCPM, in fen) times this gives TopOn's RMB_CENT price. */
    public static double convert = 1.0;

    public static void runOnUIThreadByThreadPool(Runnable runnable) {
        ThreadUtils.runOnUIThreadByThreadPool(runnable);
    }
}
