package com.seldenix.ssp.ad.utils;

import android.content.Context;

import com.seldenix.ssp.ad.callback.ResultCallback;

// OAID through the MSA SDK: a device service; not supported here, so no OAID comes from it
public class MsaOaidHelper {
    public static boolean isSdkAvailable() {
        return false;
    }

    public static void getOaid(Context context, ResultCallback<String> callback) {
        callback.accept("");
    }
}
