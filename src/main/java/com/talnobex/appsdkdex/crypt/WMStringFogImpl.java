package com.talnobex.appsdkdex.crypt;

/**
 * The adapters' string fog. Their strings stay hidden: this decrypts nothing and returns its input unchanged.
 */
public final class WMStringFogImpl {

    public String decrypt(String data, String key) {
        return data;
    }
}
