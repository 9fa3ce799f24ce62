/*
 * Performs RSA with PKCS#1 v1.5 padding on data longer than one block. encryptParts cuts the
 * plaintext into chunks of at most 117 bytes, encrypts each with an X.509 public key, and joins
 * the raw ciphertexts with the partSeparator marker; encryptBase64 then Base64-encodes the whole
 * result. decryptParts scans its input for the same marker and hands each part to decryptBlock,
 * which Base64-decodes the part and decrypts it with a PKCS#8 private key. Keys are parsed again
 * on every block call, and no state is shared beyond the two constants.
 */
package com.seldenix.ssp.ad.crypto;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

public class RsaCipher {

    /**
     * Largest plaintext chunk encryptParts passes to a single RSA block.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;
    /**
     * Marker placed between ciphertext blocks and searched for by decryptParts. It is built with
     * the platform default charset.
     */
    public final static byte[] partSeparator = "#PART#".getBytes();

    /**
     * Any failure is printed and yields "". The DEFAULT flag makes Android's encoder wrap its
     * output lines.
     */
    public static String encryptBase64(String decryptedData) {
        byte[] encodedBytes = null;
        try {
            byte[] bytesResult = encryptParts(decryptedData.getBytes("UTF-8"), Base64Util.decode(""));
            encodedBytes = android.util.Base64.encode(bytesResult, android.util.Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodedBytes == null ? "" : new String(encodedBytes);
    }

    /**
     * Walks the input byte by byte, cutting a block at each full match of the marker and at the
     * final byte. The decrypted blocks are concatenated. Any exception gives null.
     */
    public static byte[] decryptParts(byte[] encryptedData, byte[] privateKey) {
        try {
            if (partSeparator.length <= 0) {
                return decryptBlock(encryptedData, privateKey);
            }
            int separatorIndex = 0;
            int length = encryptedData.length;
            List<Byte> dataList = new ArrayList<>(1024);
            for (int i = 0; i < length; i++) {
                boolean isSeparator = false;
                Byte temp = encryptedData[i];
                // At the final byte, everything from separatorIndex to the end is the last block.
                // The index update that follows pushes i past length, so the loop ends.
                if (i == length - 1) {
                    int blockLen = length - separatorIndex;
                    byte[] block = new byte[blockLen];
                    System.arraycopy(encryptedData, separatorIndex, block, 0, blockLen);
                    byte[] tempBytesResult = decryptBlock(block, privateKey);
                    for (byte item : tempBytesResult) {
                        dataList.add(item);
                    }
                    separatorIndex = i + partSeparator.length;
                    i = separatorIndex - 1;
                } else {
                    if (temp == partSeparator[0]) {
                        if (partSeparator.length <= 1) {
                            isSeparator = true;
                        } else {
                            // A full match needs i + marker length < length, so a marker touching
                            // the very end of the input is not recognised.
                            if (i + partSeparator.length < length) {
                                for (int j = 1; j < partSeparator.length; j++) {
                                    if (partSeparator[j] != encryptedData[i + j]) {
                                        break;
                                    } else {
                                        if (j == partSeparator.length - 1) {
                                            isSeparator = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The block runs from the end of the previous marker up to i. For the input
                // "AAA#PART#BB", the marker is found at i=3 and block 0..2 is decrypted.
                // separatorIndex becomes 9, and i becomes 8, so the next pass starts at 9.
                if (isSeparator) {
                    int blockLen = i - separatorIndex;
                    byte[] block = new byte[blockLen];
                    System.arraycopy(encryptedData, separatorIndex, block, 0, blockLen);
                    // If decryptBlock returns null, the loop below throws. The outer catch then
                    // turns that into a null result for the whole call.
                    byte[] tempBytesResult = decryptBlock(block, privateKey);
                    for (byte item : tempBytesResult) {
                        dataList.add(item);
                    }
                    separatorIndex = i + partSeparator.length;
                    i = separatorIndex - 1;
                }
            }
            byte[] result = new byte[dataList.size()];
            {
                int i = 0;
                for (Byte item : dataList) {
                    result[i] = item;
                    i++;
                }
            }
            return result;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Exceptions from key parsing or encryption propagate to the caller.
     */
    public static byte[] encryptBlock(byte[] data, byte[] publicKey) throws Exception {
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        return cipher.doFinal(data);
    }

    /**
     * For 300 bytes, the blocks are 117, 117 and 66 bytes, and the output is ciphertext1, marker,
     * ciphertext2, marker, ciphertext3. Ciphertexts are not Base64-encoded per block.
     */
    public static byte[] encryptParts(byte[] data, byte[] publicKey) throws Exception {
        int length = data.length;
        // 如果不超过block，直接加密整数组即可
        if (length <= MAX_ENCRYPT_BLOCK) {
            return encryptBlock(data, publicKey);
        }
        // 数据大于block时，分块加密并拼接
        List<Byte> rawDataCacheList = new ArrayList<>(2048);
        byte[] block = new byte[MAX_ENCRYPT_BLOCK];
        int blockOffset = 0;
        int blockIndex = 0;
        for (int i = 0; i < length; i++) {
            block[blockOffset] = data[i];
            blockOffset++;
            if (blockOffset == MAX_ENCRYPT_BLOCK || i == length - 1) {
                blockIndex++;
                // The marker goes only between blocks, never before the first.
                if (blockIndex != 1) {
                    for (byte b : partSeparator) {
                        rawDataCacheList.add(b);
                    }
                }
                byte[] tempBytesResult = encryptBlock(block, publicKey);
                for (byte b : tempBytesResult) {
                    rawDataCacheList.add(b);
                }
                // 重置
                if (i == length - 1) {
                    block = null;
                } else {
                    // The next buffer is sized to what remains, so the last block carries no
                    // trailing zeros. After i=233 of 300, min(117, 66) gives 66.
                    block = new byte[Math.min(MAX_ENCRYPT_BLOCK, length - i - 1)];
                }
                blockOffset = 0;
            }
        }
        byte[] rawDataCache = new byte[rawDataCacheList.size()];
        {
            int i = 0;
            for (Byte item : rawDataCacheList) {
                rawDataCache[i] = item;
                i++;
            }
        }
        return rawDataCache;
    }

    /**
     * Treats the part as Base64 text (Android DEFAULT decoding) before RSA decryption. Any failure
     * silently returns null.
     */
    public static byte[] decryptBlock(byte[] partEncrypted, byte[] privateKey) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(privateKey);
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, priKey);
            byte[] encodedBytes = android.util.Base64.decode(partEncrypted, android.util.Base64.DEFAULT);
            return cipher.doFinal(encodedBytes);
        } catch (Exception e) {
        }
        return null;
    }
}
