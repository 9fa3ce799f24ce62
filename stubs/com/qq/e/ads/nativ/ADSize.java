// Stand-in for Tencent GDT's ad SDK: the size of an express ad (dp; FULL_WIDTH, AUTO_HEIGHT).
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
