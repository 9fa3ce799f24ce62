package com.zenvero.advista.sdk;

/**
 * 广告加载参数：广告位ID与期望宽高（像素）
 */
public class AdLoadParams {
    public final String sposId;
    public final int width;
    public final int height;

    public AdLoadParams(String sposId, int width, int height) {
        this.sposId = sposId;
        this.width = width;
        this.height = height;
    }
}
