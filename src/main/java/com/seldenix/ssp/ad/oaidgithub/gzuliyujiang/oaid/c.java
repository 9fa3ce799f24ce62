package com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid;

import android.util.Log;

// the OAID log
public class c {
    public static void a(Object message) {
        Log.d("OAID", String.valueOf(message));
    }
}
