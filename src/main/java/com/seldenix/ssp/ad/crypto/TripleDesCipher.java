/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, using a key and IV
 * held as hex text that is converted on every call. encrypt turns UTF-8 text into ciphertext
 * encoded by Base64Util.encode, and decrypt reverses both steps. In either direction, every
 * exception is printed and "" is returned.
 */
package com.seldenix.ssp.ad.crypto;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDesCipher {
    /**
     * Hex strings; DESedeKeySpec needs at least 24 key bytes, and CBC needs an 8-byte IV.
     */
    public String key, iv;

    public TripleDesCipher(String key, String iv) {
        this.key = key;
        this.iv = iv;
    }

    public String decrypt(String base64Data) {
        try {
            DESedeKeySpec dks = new DESedeKeySpec(hexToBytes(key));
            SecretKeyFactory skf = SecretKeyFactory.getInstance("desede");
            SecretKey deskey = skf.generateSecret(dks);
            Cipher desCipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            IvParameterSpec ip = new IvParameterSpec(hexToBytes(iv));
            desCipher.init(Cipher.DECRYPT_MODE, deskey, ip);
            // A character outside the Base64 alphabet throws RuntimeException in Base64Util, which
            // the catch below turns into "".
            byte[] realData = desCipher.doFinal(Base64Util.decode(base64Data));
            return new String(realData, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String encrypt(String data) {
        try {
            DESedeKeySpec dks = new DESedeKeySpec(hexToBytes(key));
            SecretKeyFactory skf = SecretKeyFactory.getInstance("desede");
            SecretKey deskey = skf.generateSecret(dks);
            Cipher desCipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            IvParameterSpec ip = new IvParameterSpec(hexToBytes(iv));
            desCipher.init(Cipher.ENCRYPT_MODE, deskey, ip);
            byte[] encoded = desCipher.doFinal(data.getBytes("utf-8"));
            return Base64Util.encode(encoded);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Converts each pair of hex digits to one byte, so "0aFF" becomes {0x0a, -1}. Odd length
     * throws IllegalArgumentException, and a non-hex digit throws NumberFormatException.
     */
    public final byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0)
            throw new IllegalArgumentException();
        char[] arr = hex.toCharArray();
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0, j = 0, l = hex.length(); i < l; i++, j++) {
            // The extra i++ here plus the loop's own i++ consume two characters per output byte.
            String swap = "" + arr[i++] + arr[i];
            int byteint = Integer.parseInt(swap, 16) & 0xFF;
            b[j] = new Integer(byteint).byteValue();
        }
        return b;
    }
}
