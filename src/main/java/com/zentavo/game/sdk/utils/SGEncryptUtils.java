/*
 * Static wrapper that hands MD5 hashing to MD5.getMD5String.
 */
package com.zentavo.game.sdk.utils;

import com.zentavo.sdk.net.utils.MD5;

public class SGEncryptUtils {

    /**
     * MD5，32位小写十六进制，同MD5.getMD5String
     */
    public static String md5(String str) {
        return MD5.getMD5String(str);
    }
}
