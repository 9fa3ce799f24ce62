package com.seldenix.ssp.adapter.taku.common;

/**
 * <b>Description:</b>  友推内部异常code统一归类<br>
 */
public class YTErrorType {
    /**
     * 异常code
     */
    public static final int ERROR_TYPE_BASE = 393216;
    //请求参数有问题
    public static final int ERROR_TYPE_PARAMS = ERROR_TYPE_BASE + 1;
    //加载失败
    public static final int ERROR_TYPE_LOAD = ERROR_TYPE_BASE + 2;
    //视频播放异常
    public static final int ERROR_TYPE_VIDEO = ERROR_TYPE_BASE + 3;
}
