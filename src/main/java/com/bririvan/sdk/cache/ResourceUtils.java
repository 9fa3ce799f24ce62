package com.bririvan.sdk.cache;

import android.content.Context;

/**
 * 按名称查找资源(开发者可提供自定义布局)
 */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
