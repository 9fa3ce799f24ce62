package com.wm.uniad;

/**
 * The uni-ad adapter's string fog. Its strings stay hidden: this returns its input unchanged.
 */
public final class uniwa {

    public static String uniwa(String s) {
        return s;
    }
}
