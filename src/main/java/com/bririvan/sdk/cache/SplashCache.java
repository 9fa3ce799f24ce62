package com.bririvan.sdk.cache;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * 开屏图片缓存: 初始化时预先建好图片加载的内存及磁盘缓存, 开屏广告的图片加载更快
 */
public class SplashCache {

    public static void init(Context context) {
        try {
            Glide.get(context.getApplicationContext());
        } catch (Throwable e) {
            Logger.error("开屏图片缓存初始化异常 : " + e);
        }
    }
}
