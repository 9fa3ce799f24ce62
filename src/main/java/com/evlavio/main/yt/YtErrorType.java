/*
 * Defines the integer error codes the adapters report: a base of 0x00060000, with parameter, load
 * and video failures at offsets 1 to 3.
 */
package com.evlavio.main.yt;

public class YtErrorType {

    /**
     * 异常基类
     */
    public static final int ERROR_TYPE_BASE = 0x00060000;

    /**
     * 参数错误导致的失败
     */
    public static final int ERROR_TYPE_PARAMS = ERROR_TYPE_BASE + 0x0001;

    /**
     * 加载接口失败
     */
    public static final int ERROR_TYPE_LOAD = ERROR_TYPE_BASE + 0x0002;

    /**
     * 视频播放失败
     */
    public static final int ERROR_TYPE_VIDEO = ERROR_TYPE_BASE + 0x0003;

}
