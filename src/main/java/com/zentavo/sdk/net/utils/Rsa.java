/*
 * Signs UTF-8 text with SHA1withRSA under a Base64 PKCS#8 private key and returns the signature in
 * Base64.
 */
package com.zentavo.sdk.net.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class Rsa {

    /**
     * SHA1withRSA签名
     *
     * @param content    待签名内容(UTF-8)
     * @param privateKey Base64编码的PKCS8私钥
     * @return Base64编码的签名，出错时为null
     */
    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the signature on one line, with no line breaks and no trailing
            // newline.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, from a bad key to null content, is only printed, so callers must check
            // for a null result.
            e.printStackTrace();
        }
        return null;
    }
}
