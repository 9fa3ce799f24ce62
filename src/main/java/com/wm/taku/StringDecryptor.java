/*
 * Passes each string to one shared WMStringFogImpl instance, together with the fixed key "WM", and
 * returns that result.
 */
package com.wm.taku;

import com.talnobex.appsdkdex.crypt.WMStringFogImpl;

/**
 * 字符串解密工具类
 */
public final class StringDecryptor {
    
    private static final WMStringFogImpl decryptor = new WMStringFogImpl();
    
    /**
     * 解密字符串
     * 用于在运行时解密被混淆的字符串
     * 
     * @param encryptedStr 已加密的字符串
     * @return 解密后的原始字符串
     */
    public static String decrypt(String encryptedStr) {
        return decryptor.decrypt(encryptedStr, "WM");
    }
}
