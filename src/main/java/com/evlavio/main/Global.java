package com.evlavio.main;

import android.app.Activity;

public class Global {
    public static String splashPlacementId = "";
    public static String rewardPlacementId = "";
    public static Activity rewardInterstitialActivity;
}
