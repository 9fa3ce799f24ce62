/*
 * Encodes bytes as standard Base64 text with '=' padding, and decodes such text back into a byte
 * array or streams it to an OutputStream. encode packs each three input bytes into a 24-bit group
 * and emits four 6-bit indexes into the shared alphabet. decode(String) collects the output of
 * decodeTo in memory, and decodeTo reverses each four-character group through decode(char).
 */
package com.seldenix.ssp.ad.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Util
{
    /**
     * A character's position here is its 6-bit value, which decode(char) recovers by range: A-Z
     * 0-25, a-z 26-51, digits 52-61, '+' 62, '/' 63.
     */
    public static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode(byte[] data) {
        int start = 0;
        int len = data.length;
        StringBuffer buf = new StringBuffer(data.length * 3 / 2);
        // The loop runs only while a full three-byte group remains. For len 5, end is 2, so i=0 is
        // encoded, i becomes 3, and two bytes are left for the tail.
        int end = len - 3;
        int i = start;
        int n = 0;

        while (i <= end) {
            int d = ((data[i] & 0xff) << 16) | ((data[(i + 1)] & 0xff) << 8) | (data[(i + 2)] & 0xff);

            buf.append(alphabet[(d >> 18 & 0x3f)]);
            buf.append(alphabet[(d >> 12 & 0x3f)]);
            buf.append(alphabet[(d >> 6 & 0x3f)]);
            buf.append(alphabet[(d & 0x3f)]);
            i += 3;

            if (n++ >= 14) {
                n = 0;
                buf.append("");
            }
        }
        end = 0+len;
        // Two leftover bytes give three characters; the third holds the low four bits of the
        // second byte shifted left by two. Then a single '=' is added, so 5 input bytes give 8
        // characters.
        if (i == end - 2) {
            int d = ((data[i] & 0xff) << 16) | ((data[(i + 1)] & 0xff) << 8);
            buf.append(alphabet[(d >> 18 & 0x3f)]);
            buf.append(alphabet[(d >> 12 & 0x3f)]);
            buf.append(alphabet[(d >> 6 & 0x3f)]);
            buf.append("=");
        }else if (i == end - 1) {
            int d = (data[i] & 0xff) << 16;
            buf.append(alphabet[(d >> 18 & 0x3f)]);
            buf.append(alphabet[(d >> 12 & 0x3f)]);
            buf.append("==");
        }
        return buf.toString();
    }

    /**
     * '=' maps to 0 so a padded group still combines arithmetically in decodeTo. Any character
     * outside the alphabet, whitespace included, throws RuntimeException.
     */
    public static int decode(char c) {
        int result = 0;
        if ((c >= 'A') && (c <= 'Z'))
            result = c - 'A';
        else if ((c >= 'a') && (c <= 'z'))
            result = c - 'a' + 26;
        else if ((c >= '0') && (c <= '9'))
            result = c - '0' + 26 + 26;
        else {
            switch (c) {
                case '+':
                    result = 62;
                    break;
                case '/':
                    result = 63;
                    break;
                case '=':
                    result = 0;
                    break;
                default:
                    throw new RuntimeException(
                            "unexpected code: " + c);
            }
        }

        return result;
    }

    public static byte[] decode(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeTo(s, bos);
        } catch (IOException e) {
            // The IOException is rethrown unchecked without its cause.
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
            bos = null;
        } catch (IOException ex) {
            // ignored
        }
        return decodedBytes;
    }

    /**
     * Whitespace, meaning any char <= ' ', is skipped only between four-character groups. A group
     * cut short by the end of the string throws StringIndexOutOfBoundsException.
     */
    public static void decodeTo(String s, OutputStream out) throws IOException {
        int firstByte = 0;
        int secondByte = 0;
        int thirdByte = 0;
        int examine = 0;
        int length = s.length();
        while (true) {
            while ((examine < length) && (s.charAt(examine) <= ' ')) {
                examine++;
            }

            if (examine == length) {
                break;
            }

            int tri = (decode(s.charAt(examine)) << 18) +
                    (decode(s.charAt(examine + 1)) << 12) +
                    (decode(s.charAt(examine + 2)) << 6) +
                    decode(s.charAt(examine + 3));

            firstByte = tri >> 16 & 0xff;
            out.write(firstByte);
            // '=' in the third position means the group held one byte. Decoding stops entirely
            // here, so any text after padding is ignored.
            if (s.charAt(examine + 2) == '=')
                break;

            secondByte = tri >> 8 & 0xff;
            out.write(secondByte);
            if (s.charAt(examine + 3) == '=')
                break;

            thirdByte = tri & 0xff;
            out.write(thirdByte);

            examine += 4;
        }
    }
}
