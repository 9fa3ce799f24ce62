package com.talnobex;

public final class ClickUtils {
    // time of the last click taken, to drop fast repeats
    public static long lastClickTime;
}
