// Test fake of the MSA SDK's entry (new and old API): answers the OAID "msa-oaid" at once.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean log, com.bun.miitmdid.interfaces.IIdentifierListener listener) {
        listener.OnSupport(new com.bun.miitmdid.interfaces.IdSupplier() {
            public boolean isSupported() { return true; }
            public boolean isLimited() { return false; }
            public String getOAID() { return "msa-oaid"; }
        });
        return 0;
    }

    public static int InitSdk(Context context, Boolean log, com.bun.supplier.IIdentifierListener listener) {
        listener.OnSupport(true, () -> "msa-oaid");
        return 0;
    }
}
