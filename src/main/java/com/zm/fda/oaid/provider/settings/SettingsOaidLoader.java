/*
 * Reads the OAID stored under the "oaid" key in global system settings and passes it to the
 * callback.
 */
package com.zm.fda.oaid.provider.settings;

import android.content.Context;
import android.provider.Settings;

import com.zm.fda.oaid.OaidCallback;

public class SettingsOaidLoader {
    public static void load(Context context, OaidCallback callback) {
        if (null == callback) {
            return;
        }
        String oaid = "";
        try {
            // getString returns null if the key is absent, so the callback may get null.
            oaid = Settings.Global.getString(context.getContentResolver(), "oaid");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        callback.onResult(oaid);
    }
}
