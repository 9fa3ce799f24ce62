package com.seldenix.ssp.ad.util;

import android.app.Activity;
import android.content.Context;

import com.seldenix.ssp.ad.core.internal.SDKApplicationUtils;

import java.lang.ref.WeakReference;

public class ActivityHolder {
    public static Activity getCurrentActivity() {
        return SDKApplicationUtils.getCurrentActivity();
    }

    public static Context getContext(WeakReference ref) {
        Object context = ref == null ? null : ref.get();
        if (context instanceof Context) {
            return (Context) context;
        }
        return getCurrentActivity();
    }
}
