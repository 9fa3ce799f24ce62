// Stand-in for the UBiX SSP SDK's init entry: launchSDK only records the app id.
package com.evvolin.ssp.open;

import android.content.Context;
import android.util.Log;

public class UBiXInitManger {
    private static final UBiXInitManger INSTANCE = new UBiXInitManger();

    public static UBiXInitManger getInstance(Context context) {
        return INSTANCE;
    }

    public void launchSDK(String appId, UBiXAdSetting setting) {
        Log.d("UBiX", "launchSDK " + appId);
    }

    public String getSdkVersion() {
        return "stand-in";
    }
}
