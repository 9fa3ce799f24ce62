package com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid;

import android.util.Log;

// the OAID log
public class OaidLog {
    public static void print(Object message) {
        Log.d("OAID", String.valueOf(message));
    }
}
