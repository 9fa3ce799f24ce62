package com.seldenix.ssp.ad.utils;

// the MSA (Mobile Security Alliance) OAID SDK, when the app bundles it
public class MsaHelper {
    private static final String SDK_CLASS = "com.bun.miitmdid.core.MdidSdkHelper";
    private static String certificate;

    public static boolean isAvailable() {
        try {
            Class.forName(SDK_CLASS);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void init() {
        SDKLog.info("MsaHelper", "msa sdk found");
    }

    public static void setCertificate(String pem) {
        certificate = pem;
    }
}
