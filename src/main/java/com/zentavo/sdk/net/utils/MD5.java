/*
 * Hashes text, encoded as UTF-8, with MD5 and writes the 16-byte digest as 32 lowercase hex
 * digits.
 */
package com.zentavo.sdk.net.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class MD5 {

    /**
     * UTF-8文本的MD5，32位小写十六进制
     */
    public static String getMD5String(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : bytes) {
                // Each byte gives two digits, high nibble first. The & 0xf removes the sign
                // extension, so byte -1 (0xff) gives 15 and 15, written ff.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null argument also ends up here, as an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
