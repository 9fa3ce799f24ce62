package com.zm.adxsdk.tools;

public abstract class ClassUtils {

    public static String[] names;

    /** Returns whether a class with the given name can be loaded. */
    public static boolean isClassPresent(String str) {
        try {
            // Class.forName also runs static initializers. Only ClassNotFoundException maps to
            // false.
            Class.forName(str);
            return true;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }
}
