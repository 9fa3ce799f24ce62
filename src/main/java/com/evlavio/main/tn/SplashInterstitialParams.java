package com.evlavio.main.tn;

/**
 * The splash-interstitial rule fetched from the backend.
 */
public class SplashInterstitialParams {
    public static int init = 0;
    public static int gap = 0;
    public static String pid = "";
    public static String activityName = "";
    public static boolean splashMark = false;
    /** pref key: splashes shown so far */
    public static String splashTimes = "splash_times";
}
