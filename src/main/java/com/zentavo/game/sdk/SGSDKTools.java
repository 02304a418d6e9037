/*
 * Static helpers: one reads a channel tag from the APK's META-INF entries, the other tests a
 * string for null or empty.
 */
package com.zentavo.game.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SGSDKTools {

    /**
     * 读取渠道号：apk 中 META-INF/&lt;prefix&gt;&lt;渠道号&gt; 文件名的后缀；没有则返回 ""
     */
    public static String getLogicChannel(Context context, String prefix) {
        if (context == null) {
            return "";
        }
        String start = "META-INF/" + prefix;
        ZipFile zip = null;
        try {
            // Opens the installed APK; any failure while reading it is logged and ends in "".
            zip = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // The first matching entry in ZIP order wins. For example, prefix "ch_" and entry
                // "META-INF/ch_1001" give "1001", and an entry named exactly "META-INF/ch_" gives
                // "".
                if (name.startsWith(start)) {
                    return name.substring(start.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception ignored) {
                }
            }
        }
        return "";
    }

    /**
     * True for null and ""; a string of spaces is not empty.
     */
    public static boolean isNullOrEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
}
