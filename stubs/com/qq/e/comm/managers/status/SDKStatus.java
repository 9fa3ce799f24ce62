// Stand-in for Tencent GDT's ad SDK: its version.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getSDKVersion() {
        return "4.600";
    }
}
