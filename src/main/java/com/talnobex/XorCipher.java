package com.talnobex;

/** StringDecryptor's cipher. Its strings stay hidden: this returns its input unchanged. */
public final class XorCipher {

    public static String decrypt(String key, String input) {
        return input;
    }
}
