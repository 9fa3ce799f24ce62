/*
 * Builds and reads an encrypted parameter pair: an RSA-encrypted, comma-joined key and IV text,
 * plus the Triple DES ciphertext of the parameters, each URL-encoded as UTF-8. encryptPair returns
 * the two values in an array, and buildEncryptedQuery joins them into a
 * cipher=...&encryptParams=... query string. decryptParams reverses the steps: it URL-decodes,
 * RSA-decrypts the key text, splits it on the comma and Triple-DES-decrypts the parameters.
 */
package com.seldenix.ssp.ad.crypto;

import com.seldenix.ssp.ad.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class ParamCipher {

    /**
     * Index 0 is the encoded key and index 1 the encoded parameters. Both stay "" when params has
     * no text or UTF-8 encoding fails.
     */
    public static String[] encryptPair(String params) {
        String[] result = new String[2];
        result[0] = "";
        result[1] = "";
        if (StringUtils.hasText(params)) {
            try {
                String key = RsaCipher.encryptBase64("" + "," + "");
                key = URLEncoder.encode(key, "UTF-8");
                result[0] = key;
                String param = new TripleDesCipher("", "").encrypt(params);
                param = URLEncoder.encode(param, "UTF-8");
                result[1] = param;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String buildEncryptedQuery(String params) {
        if (StringUtils.hasText(params)) {
            try {
                String key = RsaCipher.encryptBase64("" + "," + "");
                key = URLEncoder.encode(key, "UTF-8");
                String param = new TripleDesCipher("", "").encrypt(params);
                param = URLEncoder.encode(param, "UTF-8");
                return "cipher=" + key + "&encryptParams=" + param;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Reached when params has no text or encoding failed.
        return "";
    }

    public static String decryptParams(String cipherKey, String cipher) {
        try {
            if (StringUtils.hasText(cipherKey) && StringUtils.hasText(cipher)) {
                cipherKey = URLDecoder.decode(cipherKey, "utf-8");
                byte[] key = null;
                try {
                    // The URL-decoded key text is passed as raw bytes; decryptParts splits it on
                    // the part marker and Base64-decodes each part itself.
                    key = RsaCipher.decryptParts(cipherKey.getBytes("UTF-8"),
                            Base64Util.decode(""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When RSA decryption fails, the exception is printed and key stays null, so no
                // split happens below.
                String keyStr = key == null ? "" : new String(key);
                String scKey = "";
                String scIv = "";
                if (!StringUtils.isEmpty(keyStr)) {
                    // The first field is the hex key and the second the hex IV. Key text without a
                    // comma throws ArrayIndexOutOfBoundsException, which this method does not
                    // catch.
                    String[] temp = keyStr.split(",");
                    scKey = temp[0];
                    scIv = temp[1];
                }
                return new TripleDesCipher(scKey, scIv).decrypt(URLDecoder.decode(cipher,
                        "utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}
