package com.zenvero.advista.util;

import android.graphics.Rect;
import android.view.View;

/**
 * 曝光判定：视图及其上级都可见、已挂到窗口上，且在屏幕上的可见面积不少于一半
 */
public class ViewVisibilityChecker {

    public static boolean isVisible(View view) {
        if (view == null || !view.isShown()) {
            return false;
        }
        long area = (long) view.getWidth() * view.getHeight();
        Rect rect = new Rect();
        if (area <= 0 || !view.getGlobalVisibleRect(rect)) {
            return false;
        }
        return (long) rect.width() * rect.height() * 2 >= area;
    }
}
