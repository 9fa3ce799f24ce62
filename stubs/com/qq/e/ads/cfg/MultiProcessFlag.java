// Stand-in for Tencent GDT's ad SDK: the multi-process flag (kept, not used).
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    public static void setMultiProcess(boolean multiProcess) {
    }
}
