package com.qy.sdk.util;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/** reflection calls on optional SDKs, and screen size */
public class CommonUtils {

    public static Object invokeMethod(String className, Object target, String name, Class[] types, Object... args) {
        try {
            Class<?> clazz = Class.forName(className);
            Method m = clazz.getMethod(name, types);
            return m.invoke(target, args);
        } catch (Throwable t) {
            return null;
        }
    }

    public static Object invokeNoArgMethod(String className, Object target, String name) {
        return invokeMethod(className, target, name, new Class[0]);
    }

    public static Object invokeDeclaredMethod(Class<?> clazz, Object target, String name, Class[] types, Object... args) {
        try {
            Method m = clazz.getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m.invoke(target, args);
        } catch (Throwable t) {
            return null;
        }
    }

    public static Object newInstance(String className, Class[] types, Object[] args) {
        try {
            Constructor<?> c = Class.forName(className).getConstructor(types);
            return c.newInstance(args);
        } catch (Throwable t) {
            return null;
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
