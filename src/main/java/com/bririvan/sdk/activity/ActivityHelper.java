package com.bririvan.sdk.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 留存当前 Activity 的引用(弱引用)
 */
public class ActivityHelper {

    public static WeakReference<Activity> activityRef;

    public static void attach(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
