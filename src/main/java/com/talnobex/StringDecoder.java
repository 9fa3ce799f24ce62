package com.talnobex;

/**
 * The SDK's string fog. Its strings stay hidden: this decoder returns its input unchanged.
 */
public final class StringDecoder {

    public static String decode(String s) {
        return s;
    }
}
