package com.evlavio.main.tn;

/**
 * The reward-interstitial rule fetched from the backend: with init 1, after every gap-th reward an
 * interstitial of pid is shown (way 1: loaded then; way 2: kept loaded by the host).
 */
public class RewardInterstitialParams {
    public static int init = 0;
    public static int way = 0;
    public static int gap = 0;
    public static String pid = "";
    /** pref key: rewards played so far */
    public static String rewardTimes = "reward_times";
}
