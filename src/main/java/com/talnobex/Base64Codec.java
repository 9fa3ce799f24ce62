package com.talnobex;

/** StringDecryptor's second layer. Its strings stay hidden: this passes its input through unchanged. */
public final class Base64Codec {

    public static String encodeToString(byte[] input, int flags) {
        return new String(input);
    }

    public static byte[] decode(String input) {
        return input.getBytes();
    }
}
